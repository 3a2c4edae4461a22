/*
 * Marker interface that extends LoadingView and adds no members.
 */
package com.ralnevex.insurance.customer

interface KnowledgeCardShareMarker : LoadingView
