/*
 * Declares, with no implementation, the queries a type checker runs on opaque marker types. These
 * cover yes/no tests on types and type constructors, accessors for constructors, arguments,
 * parameters, bounds and supertypes, and transformations such as changing nullability, capturing
 * arguments and intersecting types. Every member here is abstract, so an implementing class
 * supplies all of them along with whatever TypeSystemBase declares. The shared marker types chain
 * one query into the next: a SimpleTypeMarker from lowerBoundIfFlexible can go to
 * getConstructorOf, whose TypeConstructorMarker can then go to getParameterCount and
 * getParameterAt.
 */
package com.ralnevex.insurance.customer;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance;

/**
 * Uses CaptureStatus, TypeVariance and a nested type of TypeCheckerState from the Kotlin
 * reflection internals in its signatures, so every implementation depends on those classes as
 * well.
 */
public abstract interface TypeSystemCheckContext extends TypeSystemBase {

    public abstract boolean isCapturedType(TypeMarker type);

    public abstract SimpleTypeMarker lowerBoundOf(TypeMarker type);

    public abstract SimpleTypeMarker simpleTypeOf(ResponseMarker type);

    public abstract List<SimpleTypeMarker> getArgumentsWithConstructor(SimpleTypeMarker type0, TypeConstructorMarker con);

    public abstract TypeParameterMarker getConstructorFromSource(TypeConstructorSource con);

    /**
     * Returns the TypeCheckerState.ua459u4e6ua026 type for a simple type, which ties
     * implementations to that nested class.
     */
    public abstract TypeCheckerState.ua459u4e6ua026 createStateFor(SimpleTypeMarker type);

    public abstract boolean isDenotableConstructor(TypeConstructorMarker con);

    public abstract boolean isNothingType(TypeMarker type);

    public abstract List<TypeMarker> getParameterTypes(TypeParameterMarker marker);

    public abstract boolean isStubSimpleType(SimpleTypeMarker type);

    public abstract int getParameterCount(TypeConstructorMarker con);

    public abstract SimpleTypeMarker lowerBoundIfFlexible(TypeMarker type);

    public abstract Collection<TypeMarker> getSupertypesOf(SimpleTypeMarker type);

    /**
     * The interface puts no bound on i; the matching count query for a constructor is
     * getParameterCount.
     */
    public abstract TypeParameterMarker getParameterAt(TypeConstructorMarker con, int i);

    public abstract TypeVariance  getVarianceOf(TypeProjectionMarker marker);

    public abstract boolean isMarkedNullable(SimpleTypeMarker type);

    /**
     * Takes a TypeMarker and a boolean and returns a TypeMarker, while makeNullable has the same
     * shape for SimpleTypeMarker; what the flag selects is left to implementations.
     */
    public abstract TypeMarker withNullability(TypeMarker type, boolean b);

    public abstract boolean isPrimitiveType(SimpleTypeMarker type);

    public abstract boolean isSingleClassifier(SimpleTypeMarker type);

    public abstract boolean isIntersectionType(TypeMarker type);

    /**
     * Takes a CaptureStatus alongside the type, so each caller has to choose a status;
     * captureStatusOf reads a status back from a CapturedTypeMarker.
     */
    public abstract SimpleTypeMarker captureFromArguments(SimpleTypeMarker type, CaptureStatus status);

    public abstract boolean isCapturedSimple(SimpleTypeMarker type);

    public abstract boolean isProjectionNotNull(SimpleTypeMarker type);

    public abstract boolean isIntegerLiteral(SimpleTypeMarker type);

    public abstract List<TypeProjectionMarker> getTypeArguments(TypeMarker type);

    public abstract boolean isDynamicType(TypeMarker type);

    public abstract TypeProjectionMarker getTypeArgumentOf(MarkerInterface marker);

    public abstract TypeProjectionMarker getArgumentAt(TypeMarker type, int i);

    public abstract boolean isTypeParameterCapture(CapturedTypeMarker marker);

    public abstract boolean isFlexibleType(TypeMarker type);

    public abstract boolean isStarProjection(TypeMarker type);

    public abstract boolean isInlineClassCaptured(CapturedTypeMarker marker);

    public abstract boolean isNothingConstructor(TypeConstructorMarker con);

    public abstract TypeVariance getProjectionKind(TypeParameterMarker marker);

    public abstract TypeConstructorMarker getConstructorOf(SimpleTypeMarker type);

    public abstract Collection<TypeMarker> getSupertypesOfConstructor(TypeConstructorMarker con);

    public abstract boolean isClassConstructor(TypeConstructorMarker con);

    public abstract FlexibleTypeWrapper toFlexibleBounds(SimpleTypeMarker type);

    public abstract SimpleTypeMarker lowerBoundOfCaptured(ResponseMarker marker);

    public abstract TypeProjectionMarker getArgumentOfSimple(SimpleTypeMarker type, int position);

    public abstract boolean areEqualConstructors(TypeConstructorMarker con1, TypeConstructorMarker con2);

    public abstract TypeMarker unwrapRaw(TypeMarker type);

    public abstract CaptureStatus captureStatusOf(CapturedTypeMarker captured);

    public abstract TypeConstructorMarker getConstructorOfType(TypeMarker type);

    /**
     * getTypeArgumentCount and getTypeArgumentAt both work on a TypeArgumentListMarker, which
     * getTypeArgumentListOf produces from a simple type.
     */
    public abstract int getTypeArgumentCount(TypeArgumentListMarker argumentList);

    public abstract boolean isSubtypeOfConstructor(TypeParameterMarker parameter, TypeConstructorMarker con);

    public abstract TypeProjectionMarker getTypeArgumentAt(TypeArgumentListMarker argumentList, int index);

    public abstract SimpleTypeMarker getSimpleTypeOf(TypeMarker type);

    public abstract RawTypeMarker getRawTypeOf(ResponseMarker marker);

    public abstract SimpleTypeMarker getLowerBoundForSimple(SimpleTypeMarker type);

    public abstract SimpleTypeMarker createSimpleFromFlexible(FlexibleTypeWrapper wrapper);

    public abstract boolean isErrorType(TypeMarker type);

    public abstract boolean isStubType(TypeMarker type);

    public abstract TypeMarker typeOfProjection(TypeProjectionMarker proj);

    /**
     * The wildcard bound lets callers pass any list of TypeMarker subtypes, such as a
     * List<SimpleTypeMarker>, without copying it into a List<TypeMarker>.
     */
    public abstract TypeMarker intersectTypes(List<? extends TypeMarker> types);

    public abstract boolean isStarOrOut(TypeProjectionMarker proj);

    public abstract SimpleTypeMarker makeNullable(SimpleTypeMarker type, boolean b);

    public abstract ResponseMarker toFlexibleOf(TypeMarker type);

    public abstract CapturedTypeMarker getCapturedOf(SimpleTypeMarker type);

    public abstract boolean isDenotableOrNothing(TypeConstructorMarker con);

    public abstract TypeProjectionMarker getProjectionOf(TypeMarker type);

    public abstract boolean isInlineType(TypeMarker type);

    public abstract boolean isAnyConstructor(TypeConstructorMarker con);

    public abstract boolean isUnitConstructor(TypeConstructorMarker con);

    public abstract TypeMarker getCapturedTypeOf(CapturedTypeMarker marker);

    public abstract boolean isPrimitiveConstructor(TypeConstructorMarker con);

    public abstract TypeParameterMarker getClassOf(TypeConstructorMarker con);

    public abstract int getCountOfArguments(TypeMarker type);

    public abstract boolean isNullableType(TypeMarker type);

    public abstract TypeArgumentListMarker getTypeArgumentListOf(SimpleTypeMarker type);

    public abstract MarkerInterface getRawCapturedOf(CapturedTypeMarker marker);

    public abstract boolean isSingleTypeParameter(TypeMarker type);

    public abstract List<TypeParameterMarker> getParametersOfConstructor(TypeConstructorMarker con);
}
