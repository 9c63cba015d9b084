package com.app.tuotuorepair.util;

import androidx.core.content.FileProvider;

//在androidx中将继承FileProvider
public class MyProvider extends FileProvider {

}
