/*
 * Lists an emoji pack's picture files as Type items: listFileTypes starts an empty list, and
 * addFileTypes walks the folder tree depth first, appending one Type per plain file with its
 * absolute path as picUrl.
 */
package com.cyralin.shenqi.common.utils;

import com.cyralin.shenqi.common.bean.Type;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads the files of an unpacked emoji pack.
 */
public class FileUtils {

    /**
     * One Type a file under dirPath (sub folders included, hidden files left out), its picUrl the
     * file's absolute path, in name order. A missing or empty folder gives an empty list.
     */
    public static ArrayList<Type> listFileTypes(String dirPath) {
        ArrayList<Type> types = new ArrayList<>();
        if (dirPath != null) {
            addFileTypes(new File(dirPath), types);
        }
        return types;
    }

    /**
     * Recursive helper that appends to the shared list in place; a sub folder's files go in where
     * the folder sorts, so a/ (holding c.png) beside b.png gives a/c.png, then b.png.
     */
    private static void addFileTypes(File dir, ArrayList<Type> types) {
        File[] files = dir.listFiles();
        // listFiles is null when dir is not a folder or cannot be read, which silently ends this
        // branch.
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            // A name starting with a dot skips that file, or a whole folder with everything inside
            // it.
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                addFileTypes(file, types);
            } else {
                Type type = new Type();
                type.setPicUrl(file.getAbsolutePath());
                types.add(type);
            }
        }
    }
}
