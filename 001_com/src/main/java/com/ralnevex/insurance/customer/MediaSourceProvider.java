package com.ralnevex.insurance.customer;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

/**
 * 本地资源(媒体库中的多媒体)获取接口
 *
 */
public interface MediaSourceProvider extends ClassifierDescriptorWithTypeParameters {

    /**
     * 获取所有视频
     */
    SimpleType getVideoItems();

    /**
     * 获取所有图片
     */
    SimpleType getImageItems();

    /**
     * 获取文件夹
     */
    ClassDescriptor getFolderItems();

}
