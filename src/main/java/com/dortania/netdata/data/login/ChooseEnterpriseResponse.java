package com.dortania.netdata.data.login;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 企业列表: the enterprises the logged-in user belongs to
 */
@Data
public class ChooseEnterpriseResponse implements Serializable {
    List<ChooseEnterpriseList> list;
}
