package com.ralnevex.insurance.customer;

/**
 * 本地资源(媒体库中的多媒体)获取接口
 *
 */
public interface MediaSourceProvider extends MediaSourceBase2 {

    /**
     * 获取所有视频
     */
    SettingsOptions getVideoItems();

    /**
     * 获取所有图片
     */
    SettingsOptions getImageItems();

    /**
     * 获取文件夹
     */
    ClassDescriptorView getFolderItems();

}
