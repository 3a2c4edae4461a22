/*
 * Represents a set of declaration kinds as an Int bitmask, optionally narrowed by excludes: the
 * constructor clears the kinds each exclude fully removes, restrictTo intersects masks and accepts
 * tests for overlap. The companion hands out one bit per kind in declaration order and builds
 * predefined filters from those bits. It then reads the filters back by reflection so toString can
 * print names, which is why the reflected lists must be declared after the fields they read.
 */
package com.ralnevex.insurance.customer

import java.lang.reflect.Modifier
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindExclude

class KindFilter(kindMask: Int, excludes: List<DescriptorKindExclude> = emptyList()) {
    val excludes: List<DescriptorKindExclude>
    val mask: Int

    init {
        this.excludes = excludes
        var mask: Int = kindMask
        // Each exclude clears its fully excluded kinds, e.g. kindMask 63 with an exclude of 4
        // leaves 59; an empty list keeps kindMask as is.
        for (exclude: DescriptorKindExclude in excludes) {
            mask = mask and exclude.fullyExcludedDescriptorKinds.inv()
        }
        this.mask = mask
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (KindFilter::class.java != other?.javaClass) return false
        val that: KindFilter = other as KindFilter
        if (if (this.excludes != null) this.excludes != that.excludes else that.excludes != null) return false
        return this.mask == that.mask
    }

    override fun hashCode(): Int {
        var result: Int = if (this.excludes != null) this.excludes.hashCode() else 0
        result = 31 * result + this.mask
        return result
    }

    override fun toString(): String {
        // A mask equal to a predefined filter prints that field's name, e.g. 7 gives
        // classifierKindsFilter; otherwise the names of the accepted single bits are joined.
        var flagValue: String? =
            allFlags.firstOrNull { it.bit == this.mask }?.name
        if (flagValue == null) {
            flagValue = singleBitFlags
                .mapNotNull { if (this.accepts(it.bit)) it.name else null }
                .joinToString(" | ")
        }
        return "DescriptorKindFilter(${flagValue}, ${this.excludes})"
    }

    fun restrictTo(kindMask: Int): KindFilter? {
        val newMask: Int = kindMask and this.mask
        // No common kinds gives null rather than an empty filter:
        // classifiersFilter.restrictTo(functionsBit) is 1 and 4 = 0.
        if (newMask == 0) return null
        return KindFilter(newMask, this.excludes)
    }

    fun accepts(kindMask: Int): Boolean {
        // Infix and binds tighter than !=, so with mask 7, accepts(4) is true and accepts(8) is
        // false.
        return kindMask and this.mask != 0
    }

    companion object {
        private var nextFlag: Int = 1

        /**
         * Bits follow line order starting from 1: classifiers 1, packages 2, functions 4,
         * variables 8, type aliases 16, constructors 32. That makes allBits 64 - 1 = 63 and
         * classifierKinds 7.
         */
        val classifiersBit: Int = allocateBit()
        val packagesBit: Int = allocateBit()
        val functionsBit: Int = allocateBit()
        val variablesBit: Int = allocateBit()
        val typeAliasesBit: Int = allocateBit()
        val constructorsBit: Int = allocateBit()
        val allBits: Int = allocateBit() - 1
        val classifierKinds: Int = classifiersBit or packagesBit or functionsBit
        val packageKinds: Int = packagesBit or typeAliasesBit or constructorsBit
        val aliasKinds: Int = typeAliasesBit or constructorsBit
        @JvmField val allFilter: KindFilter = KindFilter(allBits)
        @JvmField val aliasFilter: KindFilter = KindFilter(aliasKinds)
        @JvmField val classifiersFilter: KindFilter = KindFilter(classifiersBit)
        @JvmField val packagesFilter: KindFilter = KindFilter(packagesBit)
        @JvmField val functionsFilter: KindFilter = KindFilter(functionsBit)
        @JvmField val classifierKindsFilter: KindFilter = KindFilter(classifierKinds)
        @JvmField val variablesFilter: KindFilter = KindFilter(variablesBit)
        @JvmField val typeAliasesFilter: KindFilter = KindFilter(typeAliasesBit)
        @JvmField val constructorsFilter: KindFilter = KindFilter(constructorsBit)
        @JvmField val packageKindsFilter: KindFilter = KindFilter(packageKinds)

        // Predefined filters found among the public static fields, named after their field
        private val allFlags: List<NamedBit> = (KindFilter::class.java.getFields()
            .filter({ Modifier.isStatic(it.modifiers) })
            .map({ field ->
                val filter = field.get(null) as? KindFilter
                filter?.let { NamedBit(it.mask, field.name) }
            })
            .filterNotNull())

        // Public static int fields that hold exactly one bit, named after their field
        private val singleBitFlags: List<NamedBit> = (KindFilter::class.java.getFields()
            .filter({ Modifier.isStatic(it.modifiers) })
            .filter({
                val field = it
                Integer.TYPE == field.type
            })
            .map({
                val bitMask = it.get(null) as Int
                // x and -x keeps only the lowest set bit, so this holds for powers of two (8 and
                // -8 is 8; 6 and -6 is 2) and for zero.
                if (bitMask == (bitMask and (-bitMask))) NamedBit(bitMask, it.name) else null
            })
            .filterNotNull())

        private fun allocateBit(): Int {
            val result: Int = nextFlag
            nextFlag = nextFlag shl 1
            return result
        }

        class NamedBit(val bit: Int,val name: String)
    }
}
