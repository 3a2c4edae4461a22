package com.ralnevex.insurance.customer

/**
 * A card of a wenwen reply: WenwenDataEntity.parseEntities builds one per card, of the class that
 * PageRouteMap gives for its domain, category and type.
 */
interface WenwenEntity
