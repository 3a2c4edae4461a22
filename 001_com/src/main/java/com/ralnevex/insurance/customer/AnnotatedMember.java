package com.ralnevex.insurance.customer;

import java.lang.reflect.AnnotatedElement;
import java.util.List;

public interface AnnotatedMember extends AnnotatedBase
{

    List<AnnotationInfo> getAnnotations();
    AnnotatedElement asAnnotatedElement();
    /**
     * Looks up one annotation on this member by its AnnotationType.
     */
    AnnotationInfo findAnnotation(AnnotationType accessible);
}
