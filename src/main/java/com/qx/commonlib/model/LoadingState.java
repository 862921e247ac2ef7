package com.qx.commonlib.model;

/**
 * States of one page load. A network failure is kept apart from Finish.
 */
public enum LoadingState {
    UnLoad, Loading, Finish, NetError
}
