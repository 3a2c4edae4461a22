/*
 * Abstract base that extends AbstractShareParam and adds no members.
 */
package com.ralnevex.insurance.customer

abstract class BubbleBase : AbstractShareParam()
