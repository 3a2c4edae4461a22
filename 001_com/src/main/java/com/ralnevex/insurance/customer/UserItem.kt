package com.ralnevex.insurance.customer

/** A body-fat scale member in the pick list, with whether it is the selected one. */
class UserItem(var selected: Boolean, val user: UserEntity)
