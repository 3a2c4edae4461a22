package com.ralnevex.insurance.customer

/** Raw JSON of a reply body or of a card's items (cardItems, dataObj); read with Gson where needed. */
typealias AskAnswerElement = com.google.gson.JsonElement
