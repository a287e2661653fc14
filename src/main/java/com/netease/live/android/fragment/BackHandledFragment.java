/*
 * Base class for fragments that take back presses and forwarded touch events from their host
 * activity. onCreate insists the activity implements BackHandledInterface and keeps it as
 * backHandler. onStart then registers this fragment through setCurrentFragment, which relies on
 * onCreate having run first. This is how the host learns which fragment to route events to.
 */
package com.netease.live.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;

import com.netease.live.android.callback.BackHandledInterface;

/**
 * ,所有的Fragment都实现该父类的事件拦截，自行选择对自己有用的拦截方法
 */
public abstract class BackHandledFragment extends Fragment {
    protected BackHandledInterface backHandler;

    /**
     * 处理fragment拦截返回事件
     */
    public abstract boolean onBackPressed();

    /**
     * 处理fragment转发事件拦截
     */
    public abstract boolean handleTouch(MotionEvent event);

    /**
     * 当该fragment被添加到container时，回调这个方法,获得主Activity的句柄
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(getActivity() instanceof BackHandledInterface)) {
            throw new ClassCastException("装载Activity must implement BackHandledInterface");
        } else {
            this.backHandler = (BackHandledInterface) getActivity();
        }
    }

    /**
     * 当该Fragment对用户可，用于主Activity注册改Fragment的拦截器
     */
    @Override
    public void onStart() {
        super.onStart();
        backHandler.setCurrentFragment(this);
    }
}
