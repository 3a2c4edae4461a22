/*
 * An immutable value that pairs a nullability qualifier with a warning-only flag, and equality and
 * hashing use both fields. New values come from copy, or from copy$default, whose bit mask keeps
 * chosen fields from the source. Every constructor path ends in the two-argument one, which
 * rejects a null qualifier.
 */
package com.ralnevex.insurance.customer;

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class QualifierStatus {
    public final NullabilityQualifier qualifier;
    public final boolean isForWarningOnly;

    public QualifierStatus(NullabilityQualifier qualifier, boolean z) {
        Intrinsics.checkNotNullParameter(qualifier, "qualifier");
        this.qualifier = qualifier;
        this.isForWarningOnly = z;
    }

    // Bit 2 of the mask selects the default (false) for isForWarningOnly.
    public QualifierStatus(NullabilityQualifier nullabilityQualifier, boolean z, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Only bit 2 is tested. Masks 0 or 1 pass z through unchanged, while mask 2 or 3 forces
        // false even when true is passed.
        this(nullabilityQualifier, (i & 2) != 0 ? false : z);
    }

    // Bits of the mask select the current values instead of the given ones.
    public static QualifierStatus copy$default(QualifierStatus qualifierStatus, NullabilityQualifier nullabilityQualifier, boolean z, int i, Object obj) {
        // Example: mask 3 takes both fields from the source, giving an equal copy, and mask 0 uses
        // both arguments as passed.
        if ((i & 1) != 0) {
            nullabilityQualifier = qualifierStatus.qualifier;
        }
        if ((i & 2) != 0) {
            z = qualifierStatus.isForWarningOnly;
        }
        // The trailing Object parameter is never read.
        return qualifierStatus.copy(nullabilityQualifier, z);
    }

    public final QualifierStatus copy(NullabilityQualifier qualifier, boolean isForWarningOnly) {
        Intrinsics.checkNotNullParameter(qualifier, "qualifier");
        return new QualifierStatus(qualifier, isForWarningOnly);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QualifierStatus)) {
            return false;
        }
        QualifierStatus qualifierStatus = (QualifierStatus) other;
        // Qualifiers are compared by identity with ==.
        return this.qualifier == qualifierStatus.qualifier && this.isForWarningOnly == qualifierStatus.isForWarningOnly;
    }

    public final NullabilityQualifier getQualifier() {
        return this.qualifier;
    }

    @Override
    public int hashCode() {
        // Matches equals: both fields feed the hash, with the qualifier weighted by 31.
        return (this.qualifier.hashCode() * 31) + Boolean.hashCode(this.isForWarningOnly);
    }

    public final boolean isForWarningOnly() {
        return this.isForWarningOnly;
    }

    @Override
    public String toString() {
        // The text carries the label NullabilityQualifierWithMigrationStatus, not this class's
        // name.
        return "NullabilityQualifierWithMigrationStatus(qualifier=" + this.qualifier + ", isForWarningOnly=" + this.isForWarningOnly + ")";
    }
}
