/*
 * Compresses one image path or a list of paths with Luban, creating the target directory first and
 * writing the output there. Luban's launch runs the work and reports through the caller's
 * OnCompressListener; the two overloads differ only in what they load.
 */
package com.app.tuotuorepair.util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class LuBanUtil {

    public void Compress(Context context, String file, String targetPath, OnCompressListener listener){
        // path  压缩文件存放路径为 targetPath 目录下
        File targetFile = new File(targetPath);
        if (!targetFile.exists()) {
            targetFile.mkdirs(); }
        Luban.with(context)
                .load(file)
                .ignoreBy(300) // 最小压缩大小 300kb
                .setTargetDir(targetPath)// 保存压缩图片路径
                .setCompressListener(listener)
                .launch();
    }

    public void Compress(Context context, ArrayList<String> files, String targetPath, OnCompressListener listener){
        // path  压缩文件存放路径为 targetPath 目录下
        File targetFile = new File(targetPath);
        if (!targetFile.exists()) {
            targetFile.mkdirs(); }
        Luban.with(context)
                .load(files)
                .ignoreBy(300) // 最小压缩大小 300kb
                .setTargetDir(targetPath)// 保存压缩图片路径
                .setCompressListener(listener)
                .launch();
    }

}
