/*
 * Factory contract producing an IRequestMethod, implemented for GET and POST.
 */
package com.cydetia.view.other.component.net;

public interface RequestProvider
{
    /**
     * 创建请求工具
     * 
     * @return
     */
    public IRequestMethod produce();
}
