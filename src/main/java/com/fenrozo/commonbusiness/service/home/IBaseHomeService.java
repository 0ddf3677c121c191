/*
 * Declares the single asyncInflate hook, which IHomeService extends with a fragment getter.
 */
package com.fenrozo.commonbusiness.service.home;

public interface IBaseHomeService {
	void asyncInflate();
}
