/*
 * Enumerates four ad kinds; the last is marked as the pro-edition ad.
 */
package com.dalvelix.enterprise.tuniu.bean.share;

public enum AdType {

        ad1,
        
        ad2,
        
        ad3,
        
        /**
         * 专业版广告
         */
        adPro,
}
