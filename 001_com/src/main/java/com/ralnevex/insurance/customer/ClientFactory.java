/*
 * Factory returning ResourceCache implementations: a default one that needs no arguments, or one
 * bound to an Android Context.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

/**
 * 客户端工厂
 * 
 *
 */
public class ClientFactory {

    public static ResourceCache newDefaultClient(){
        return new DefaultClient();
    }

    /**
     * 创建客户端
     * @param context 是上下文
     */
    public static ResourceCache newClient(Context context){
        return new ContextClient(context);
    }
}
