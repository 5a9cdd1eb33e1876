/*
 * Factory whose produce call returns a new RequestPost on each call.
 */
package com.cydetia.view.other.component.net;

import com.cydetia.view.other.component.net.impl.RequestPost;

public class RequestPostFactory implements RequestProvider
{

    @Override
    public IRequestMethod produce()
    {
        return new RequestPost();
    }

}
