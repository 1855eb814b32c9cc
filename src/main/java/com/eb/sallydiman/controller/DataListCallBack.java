/*
 * Same two-branch callback as DataCallBack, but onSuccess receives a list of parsed items.
 */
package com.eb.sallydiman.controller;

import com.eb.sallydiman.network.configuration.ErrorInfo;

import java.util.List;

public interface DataListCallBack<T> {
    void onSuccess(List<T> datas);
    void onFail(ErrorInfo error);
}
