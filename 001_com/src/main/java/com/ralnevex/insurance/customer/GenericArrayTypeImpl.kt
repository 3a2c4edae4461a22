/*
 * Implements the reflection GenericArrayType for a given element type, so code can build array
 * types such as T[] at runtime.
 */
package com.ralnevex.insurance.customer

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type


/**
 * 为泛型数组类型提供反射对象
 */

class GenericArrayTypeImpl(elementType: Type):GenericArrayType,Type{
    /**
    得到数组内元素类型  对于T[] -> T 或 List<String>[] -> List<String>
     */
    val componentType:Type

    //初始化成员变量得到数组内元素类型
    init {
        this.componentType = elementType
    }

    override fun getTypeName(): String {
        // For a component of String this gives "java.lang.String[]".
        return componentType.typeName+"[]"
    }

    override fun toString(): String {
        return this.typeName
    }


    override fun getGenericComponentType(): Type {
        return componentType
    }

    override fun hashCode(): Int {
        // The hash comes only from the component type, which matches the test in equals.
        return this.genericComponentType.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        // Any GenericArrayType whose component type is equal counts as equal, not just another
        // GenericArrayTypeImpl.
        return other is GenericArrayType && this.genericComponentType==(other as GenericArrayType).genericComponentType
    }

}
