/*
 * Shows the customer owner as plain text, taking the name from the stored ValueUser.
 */
package com.app.tuotuorepair.components.business;

import android.content.Context;

import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.basis.SingleInputDisplayComp;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.data.ValueUser;

/**
 * @description 客户负责人组件
 */
public class CustomOwnerDisplayComp extends SingleInputDisplayComp {


	public CustomOwnerDisplayComp(Context context, CompConf compConf, SaaSView saaSView) {
		super(context, compConf, saaSView);
	}

	@Override
	public void setValue() {
		ValueUser value = getValue(ValueUser.class);
		if (value != null) {
			contentTv.setText(value.getName());
		}
	}
}
