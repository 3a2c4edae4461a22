/*
 * Keeps an ordered list of Lottie trim path contents and applies each one to a Path in turn.
 */
package com.ralnevex.insurance.customer;

import android.graphics.Path;

import com.airbnb.lottie.animation.content.TrimPathContent;
import com.airbnb.lottie.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PathModifiers {

    public List<TrimPathContent> modifiers = new ArrayList<>();

    public void applyTo(Path path) {
        // Walks from last to first, so the most recently added modifier is applied first. An empty
        // list leaves the path untouched.
        for (int i = modifiers.size() - 1; i >= 0; --i) {
            Utils.applyTrimPathIfNeeded(path, modifiers.get(i));
        }
    }

    public void addModifier(TrimPathContent pathModifier) {
        modifiers.add(pathModifier);
    }

}
