/*
 * Adds getHomeFragment to the asyncInflate hook inherited from IBaseHomeService.
 */
package com.fenrozo.commonbusiness.service.home;

import androidx.fragment.app.Fragment;

public interface IHomeService extends IBaseHomeService {
	Fragment getHomeFragment();


}
