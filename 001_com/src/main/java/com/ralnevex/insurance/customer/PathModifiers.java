package com.ralnevex.insurance.customer;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class PathModifiers {

    public List<PathModifier> modifiers = new ArrayList<>();

    public void applyTo(Path path) {
        // Runs from the last-added modifier to the first, so the newest one acts on the path
        // first.
        for (int i = modifiers.size() - 1; i >= 0; --i) {
            PathUtils.applyModifier(path, modifiers.get(i));
        }
    }

    public void addModifier(PathModifier pathModifier) {
        modifiers.add(pathModifier);
    }

}
