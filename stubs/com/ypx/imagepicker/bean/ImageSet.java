// Stand-in for com.ypx.imagepicker.bean.ImageSet of the ypx ImagePicker library (not served by Maven Central):
// one album of the picker.
package com.ypx.imagepicker.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageSet implements Serializable {
    public String id;
    public String name;
    public int count;
    public ImageItem cover;
    public String coverPath;
    public boolean isSelected;
    public ArrayList<ImageItem> imageItems = new ArrayList<>();
}
