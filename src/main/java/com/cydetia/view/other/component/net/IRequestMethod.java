/*
 * Declares the single request operation that RequestProvider factories produce.
 */
package com.cydetia.view.other.component.net;

import com.cydetia.view.other.model.RequestVo;

public interface IRequestMethod
{
    public Object request(RequestVo vo) throws Exception;
}
