package com.app.tuotuorepair.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class Page implements Serializable {
    String totalNum;
}
