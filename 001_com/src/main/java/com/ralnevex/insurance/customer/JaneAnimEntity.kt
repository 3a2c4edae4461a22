package com.ralnevex.insurance.customer

data class JaneAnimEntity(val name: String){

    /**
     * Both values derive from name, e.g. "intro" gives "intro.json" and "intro/".
     */
    val jsonFileName
        get() = "$name.json"

    val directoryPath
        get() = "$name/"

}
