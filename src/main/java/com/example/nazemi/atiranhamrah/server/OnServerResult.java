package com.example.nazemi.atiranhamrah.server;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of a server call. Callers subclass it anonymously with the reply type, e.g.
 * new OnServerResult&lt;Customer[]&gt;() {...}; getTypeToken() reads that type back so the reply
 * can be read as AtiranResult&lt;Customer[]&gt;.
 */
public abstract class OnServerResult<T> {

    /**
     * Failures of a call. The names after nullObject are the error names the web service sends
     * in Result.ErrorMessage.
     */
    public enum ResponseStatus {
        canceled, notAcceptable, exception, nullObject,
        invalidToken, wrongLogin, unknownMethod, notFound, badInput
    }

    public abstract void onResult(AtiranResult<T> data);

    public void onFail(ResponseStatus rs) {
        Log.e("OnServerResult", "Server call failed: " + rs);
    }

    public void onFail(ResponseStatus rs, Context context) {
        Log.d("OnServerResult", "Server call failed: " + rs);
    }

    public void onCancel() {
        Log.d("OnServerResult", "Server call canceled");
    }

    /**
     * The type AtiranResult&lt;T&gt;, T taken from the subclass's declaration (Object when the
     * subclass names no type).
     */
    public TypeToken<?> getTypeToken() {
        Type t = Object.class;
        Class<?> c = getClass();
        while (c != null && c != OnServerResult.class) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType
                    && ((ParameterizedType) sup).getRawType() == OnServerResult.class) {
                t = ((ParameterizedType) sup).getActualTypeArguments()[0];
                break;
            }
            c = c.getSuperclass();
        }
        return TypeToken.getParameterized(AtiranResult.class, t);
    }
}
