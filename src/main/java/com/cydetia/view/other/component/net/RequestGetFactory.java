/*
 * Factory whose produce call returns a new RequestGet on each call.
 */
package com.cydetia.view.other.component.net;

import com.cydetia.view.other.component.net.impl.RequestGet;

public class RequestGetFactory implements RequestProvider
{

    @Override
    public IRequestMethod produce()
    {
        return new RequestGet();
    }

}
