/*
 * Describes a class declaration as a read-only view. It gives the class kind and flag checks, its
 * modality and visibility, and its type constructor and type parameters. It also gives several
 * member scopes, its receivers, and its constructors, sealed subclasses and companion object. The
 * members marked @Override redeclare methods from the two parent interfaces so they are restated
 * here. Every member is abstract.
 */
package com.ralnevex.insurance.customer;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.types.ua269ud3ua40dua66b;

public interface ClassDescriptorView extends ClassifierView, MediaSourceBase2 {
    @Override
    SettingsOptions getDefaultType();

    ClassKind getKind();

    boolean isData();

    boolean isInline();

    boolean isValue();

    boolean isFun();

    @Override
    Modality getModality();

    @Override
    UnsubstitutedMemberData getVisibility();

    @Override
    TypeConstructorView getTypeConstructor();

    MemberScope getUnsubstitutedMemberScope();

    MemberScope getConstructorScope();

    /**
     * Unlike the other scope getters, this one depends on the type argument supplied by the
     * caller.
     */
    MemberScope getMemberScopeForKotlinType(ua269ud3ua40dua66b kotlinType);

    @Override
    List<TypeParameter> getDeclaredTypeParameters();

    MemberScope getStaticScope();

    ReceiverParameter getThisAsReceiverParameter();

    List<ReceiverParameter> getReceiverParameters();

    InlineClassRepresentation<SettingsOptions> getInlineClassRepresentation();

    kotlin.reflect.jvm.internal.impl.descriptors.ua459u4e6ua026 getUnsubstitutedPrimaryConstructor();

    ClassDescriptorView getSealedClass();

    Collection<ClassDescriptorView> getSealedSubclasses();

    ClassDescriptorView getCompanionObjectDescriptor();

    boolean isCompanionObject();

    Collection<kotlin.reflect.jvm.internal.impl.descriptors.ua459u4e6ua026> getConstructors();
}
