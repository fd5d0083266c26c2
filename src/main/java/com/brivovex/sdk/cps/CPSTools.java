/*
 * Hands out one shared CPSSDKInterface backed by a single GDTDataSubmitSDKImpl, created when the
 * enum class is first initialized. Callers receive a dynamic proxy, not the implementation object.
 */
package com.brivovex.sdk.cps;

import android.support.annotation.Keep;

import com.norteria.gdtsdk.GDTDataSubmitSDKImpl;
import com.norteria.sdkpubliclib.cps.CPSSDKInterface;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

@Keep
public final class CPSTools {

	public static CPSSDKInterface getInstance(){
		return SDK.instance.getInstance();
	}

	private enum SDK {
		/**
		 * As an enum constant, this is built once, during class initialization, which the JVM runs
		 * thread-safely.
		 */
		instance(new GDTDataSubmitSDKImpl());

		private final Object instanceSDK;

		// Forwards every CPSSDKInterface call to the wrapped implementation through a dynamic proxy
		SDK(final GDTDataSubmitSDKImpl sdkInterface){
			instanceSDK = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{CPSSDKInterface.class}, new InvocationHandler() {
				@Override
				public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
					try {
						// The proxy passes null args for zero-parameter interface methods, so that
						// case is handled separately.
						if(args == null || args.length == 0){
							return method.invoke(sdkInterface);
						}else {
							return method.invoke(sdkInterface, args);
						}
					} catch (InvocationTargetException e) {
						// The implementation's own exception reaches the caller as thrown.
						throw e.getCause();
					}
				}
			});
		}

		public CPSSDKInterface getInstance() {
			// This cast succeeds because the proxy was created for exactly this interface.
			return (CPSSDKInterface) instanceSDK;
		}
	}
}
