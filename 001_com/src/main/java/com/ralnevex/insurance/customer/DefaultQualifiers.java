/*
 * Immutable value holder for a nullability qualifier status, the collection of applicability types
 * it covers, and a definitely-not-null flag. The main constructor checks both references for null
 * and stores all three fields. The mask constructor and copy$default fill in omitted arguments
 * according to mask bits, and copy goes through the main constructor so the same null checks
 * apply. equals and hashCode use the same three fields in the same order, so equal instances
 * always hash alike.
 */
package com.ralnevex.insurance.customer;

import java.util.Collection;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.load.java.AnnotationQualifierApplicabilityType;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier;

public final class DefaultQualifiers {
    public final QualifierStatus nullabilityQualifier;
    public final Collection<AnnotationQualifierApplicabilityType> qualifierApplicabilityTypes;
    public final boolean definitelyNotNull;

    public DefaultQualifiers(QualifierStatus nullabilityQualifier, Collection<? extends AnnotationQualifierApplicabilityType> qualifierApplicabilityTypes, boolean definitelyNotNull) {
        Intrinsics.checkNotNullParameter(nullabilityQualifier, "nullabilityQualifier");
        Intrinsics.checkNotNullParameter(qualifierApplicabilityTypes, "qualifierApplicabilityTypes");
        this.nullabilityQualifier = nullabilityQualifier;
        // The collection reference is stored as given; no copy is made here, so this field and the
        // caller's collection are the same object.
        this.qualifierApplicabilityTypes = (Collection<AnnotationQualifierApplicabilityType>) qualifierApplicabilityTypes;
        this.definitelyNotNull = definitelyNotNull;
    }

    // When (mask & 4) is set, definitelyNotNull follows whether the qualifier is NOT_NULL.
    public DefaultQualifiers(QualifierStatus qualifierStatus, Collection collection, boolean definitelyNotNull, int mask, DefaultConstructorMarker marker) {
        // Bit 4 is the only mask bit read here; when it is clear, the passed definitelyNotNull is
        // kept and the marker plays no part. For example, a NOT_NULL status with mask 4 yields
        // true even if false was passed.
        this(qualifierStatus, collection, (mask & 4) != 0 ? qualifierStatus.getQualifier() == NullabilityQualifier.NOT_NULL : definitelyNotNull);
    }

    public final QualifierStatus getNullabilityQualifier() {
        return this.nullabilityQualifier;
    }

    public final Collection<AnnotationQualifierApplicabilityType> getQualifierApplicabilityTypes() {
        return this.qualifierApplicabilityTypes;
    }

    public final boolean getDefinitelyNotNull() {
        return this.definitelyNotNull;
    }

    public final DefaultQualifiers copy(QualifierStatus nullabilityQualifier, Collection<? extends AnnotationQualifierApplicabilityType> qualifierApplicabilityTypes, boolean definitelyNotNull) {
        Intrinsics.checkNotNullParameter(nullabilityQualifier, "nullabilityQualifier");
        Intrinsics.checkNotNullParameter(qualifierApplicabilityTypes, "qualifierApplicabilityTypes");
        return new DefaultQualifiers(nullabilityQualifier, qualifierApplicabilityTypes, definitelyNotNull);
    }

    /**
     * Each mask bit swaps one argument for this object's current value: 1 keeps the qualifier
     * status, 2 keeps the collection, and 4 keeps the flag. For example, mask 5 keeps the status
     * and the flag and takes only the new collection.
     */
    public static DefaultQualifiers copy$default(DefaultQualifiers defaultQualifiers, QualifierStatus qualifierStatus, Collection collection, boolean definitelyNotNull, int mask, Object obj) {
        if ((mask & 1) != 0) {
            qualifierStatus = defaultQualifiers.nullabilityQualifier;
        }
        if ((mask & 2) != 0) {
            collection = defaultQualifiers.qualifierApplicabilityTypes;
        }
        if ((mask & 4) != 0) {
            definitelyNotNull = defaultQualifiers.definitelyNotNull;
        }
        return defaultQualifiers.copy(qualifierStatus, collection, definitelyNotNull);
    }

    public String toString() {
        return "JavaDefaultQualifiers(nullabilityQualifier=" + nullabilityQualifier + ", qualifierApplicabilityTypes=" + qualifierApplicabilityTypes + ", definitelyNotNull=" + definitelyNotNull + ')';
    }

    public int hashCode() {
        int hashCode = nullabilityQualifier.hashCode();
        int hashCode2 = qualifierApplicabilityTypes.hashCode();
        // Standard 31-multiplier combination over the same three fields that equals compares.
        return ((hashCode * 31) + hashCode2) * 31 + Boolean.hashCode(definitelyNotNull);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DefaultQualifiers)) {
            return false;
        }
        DefaultQualifiers defaultQualifiers = (DefaultQualifiers) other;
        if (!Intrinsics.areEqual(this.nullabilityQualifier, defaultQualifiers.nullabilityQualifier)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.qualifierApplicabilityTypes, defaultQualifiers.qualifierApplicabilityTypes)) {
            return false;
        }
        return this.definitelyNotNull == defaultQualifiers.definitelyNotNull;
    }
}
