/*
 * Holds fixed ClassId values built from the JVM annotation names in Kotlin's reflection internals,
 * and checks a compiled class's annotations for one meta-annotation. classIds is built from six
 * annotation names and topLevelClassId from the repeatable annotation name. hasTargetClassId walks
 * a KotlinJvmBinaryClass's annotations with a visitor callback.
 */
package com.ralnevex.insurance.customer

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.load.java.JvmAbi
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.name.ClassId

object ExcludedClassIds {
    /**
     * mapTo collects into a mutable set, turning each fully qualified name into a top-level
     * ClassId. The declared type Set gives callers read-only access through this property.
     */
    val classIds: Set<ClassId> =
        listOf(
            JvmAnnotationNames.METADATA_FQ_NAME,
            JvmAnnotationNames.JETBRAINS_NOT_NULL_ANNOTATION,
            JvmAnnotationNames.JETBRAINS_NULLABLE_ANNOTATION,
            JvmAnnotationNames.TARGET_ANNOTATION,
            JvmAnnotationNames.RETENTION_ANNOTATION,
            JvmAnnotationNames.DOCUMENTED_ANNOTATION,
        ).mapTo(mutableSetOf()) { ClassId.topLevel(it) }

    val topLevelClassId: ClassId = ClassId.topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION)

     /**
      * Returns true when any annotation on klass equals JvmAbi.REPEATABLE_ANNOTATION_CONTAINER_META_ANNOTATION.
      * Returning null from visitAnnotation skips each annotation's arguments. A class with no
      * annotations gives false.
      */
     fun hasTargetClassId(klass: KotlinJvmBinaryClass): Boolean {
        var matchedClassId = false
        // The anonymous visitor only sets the captured local flag, which is read once
        // loadClassAnnotations has returned.
        klass.loadClassAnnotations(object : KotlinJvmBinaryClass.AnnotationVisitor {
            override fun visitAnnotation(
                classId: ClassId,
                source: SourceElement
            ): KotlinJvmBinaryClass.AnnotationArgumentVisitor? {
                if (classId == JvmAbi.INSTANCE.getREPEATABLE_ANNOTATION_CONTAINER_META_ANNOTATION()) {
                    matchedClassId = true
                }

                return null
            }

            override fun visitEnd() {}
        }, null)

        return matchedClassId
    }
}
