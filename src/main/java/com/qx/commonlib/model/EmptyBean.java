package com.qx.commonlib.model;

/** The payload of replies that carry no data. */
public class EmptyBean {
}
