package com.dortania.netdata.data.gongdandetail;

import lombok.Data;

/**
 * A photo of a receipt: its uploaded url or, before upload, its local path
 */
@Data
public class GDDetailChanPinPics {
    String netUrl;
    String locationPath;
}
