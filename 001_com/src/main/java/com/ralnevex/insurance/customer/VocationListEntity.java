package com.ralnevex.insurance.customer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The occupation tree of the vocation list query: the top-level occupations, each with its
 * children.
 */
public class VocationListEntity {

    @SerializedName("vocations")
    private List<VocationItem> vocations;

    public List<VocationItem> getVocations() {
        return vocations;
    }
}
