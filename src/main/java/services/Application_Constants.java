/*
 * Holds public static strings shared program-wide: base locations for JSON and image requests,
 * plus two identifier names; none are final, so any code can reassign them.
 */
package services;

public class Application_Constants {

    public static String App_Url = "http://portal.example/jsons/";

    public static String MEMBER_COMPANY_IMAGE_URL = "http://www.portal.example/img/logo/";

    public static String EVENT_IMAGE_URL = "http://www.portal.example/img/address/";

    public static String PROFILE_IMAGE_URL = "http://www.portal.example/img/commity/";

    /**
     * These two hold short names, not locations.
     */
    public static String User_Id = "siteUserID";

    public static String Reference_Id = "refID";
}
