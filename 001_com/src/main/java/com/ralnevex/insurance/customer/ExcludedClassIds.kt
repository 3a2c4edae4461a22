package com.ralnevex.insurance.customer

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.name.ClassId

object ExcludedClassIds {
    /**
     * mapTo into a set drops duplicates, so repeated annotation names yield a single ClassId each.
     */
    val classIds: Set<ClassId> =
        ListUtils.toList(
            ExcludedAnnotationNames.annotation1,
            ExcludedAnnotationNames.annotation2,
            ExcludedAnnotationNames.annotation3,
            ExcludedAnnotationNames.annotation4,
            ExcludedAnnotationNames.annotation5,
            ExcludedAnnotationNames.annotation6,
        ).mapTo(mutableSetOf()) { ClassId.topLevel(it) }

    val topLevelClassId: ClassId = ClassId.topLevel(ExcludedAnnotationNames.topLevelAnnotation)

     /**
      * Returns true when any annotation on klass equals TargetAnnotationNames.topLevelClassId.
      * Returning null from visitAnnotation skips each annotation's arguments. A class with no
      * annotations gives false.
      */
     fun hasTargetClassId(klass: KotlinJvmBinaryClass): Boolean {
        var matchedClassId = false
        klass.visitAnnotations(object : KotlinJvmBinaryClass.AnnotationVisitor {
            override fun visitAnnotation(
                classId: ClassId,
                source: SourceElement
            ): KotlinJvmBinaryClass.AnnotationArgumentVisitor? {
                if (classId == TargetAnnotationNames.topLevelClassId) {
                    matchedClassId = true
                }

                return null
            }

            override fun visitEnd() {}
        }, null)

        return matchedClassId
    }
}
