/*
 * Annotation taking a required level and a category defaulting to zzah.zza.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public @interface ReminderAnnotation {
    int level();
    zzah category() default zzah.zza;
}
