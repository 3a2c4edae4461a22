/*
 * An empty class with no members or behavior.
 */
package com.ralnevex.insurance.customer

class ModuleStub
