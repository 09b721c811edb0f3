/*
 * Fetches the logged-in mall user with an HTTP GET to a configurable user-list URL. It then parses
 * the JSON response body into a MallUserEntity.
 */
package cc.mirifen.bi.service.sy;

import cc.mirifen.bi.entity.user.MallUserEntity;
import cc.mirifen.bi.iservice.sy.LoginInterface;
import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.framework.common.utils.json.JsonUtils;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class LoginService implements LoginInterface {
	
	/**
	 * The property can override this; the text after the colon is the default Spring uses when the
	 * property is unset.
	 */
	@Value("${mirifen.cms.userListUrl:http://scmapi.mall.example/mall-cms/user/getMallUserList}")
	private String url;

	@Override
	public MallUserEntity getLoginUser() {
		
		String str = HttpRequest.get(url, "");
		
		// An IOException from parsing is printed and not rethrown, so the method falls through and
		// returns null, which callers must handle.
		try {
			return JsonUtils.fromJson(str, MallUserEntity.class);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
