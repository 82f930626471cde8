package com.velmenia.info;

public final class R {
    private R() {}
    
    public static final class anim {
        public static int pulse = 2130772016;
        public static int shake = 2130772017;
        public static int shimmer = 2130772018;
        private anim() {}
    }
    
    public static final class animator {
        public static int card_lift = 2130837504;
        public static int card_scale = 2130837505;
        private animator() {}
    }
    
    public static final class color {
        public static int accent = 2131034137;
        public static int accent_container = 2131034138;
        public static int black = 2131034147;
        public static int error = 2131034219;
        public static int error_container = 2131034222;
        public static int glass_border_dark = 2131034225;
        public static int glass_border_light = 2131034226;
        public static int glass_dark = 2131034227;
        public static int glass_light = 2131034228;
        public static int on_accent = 2131035058;
        public static int on_accent_container = 2131035059;
        public static int on_error = 2131035060;
        public static int on_error_container = 2131035061;
        public static int on_primary = 2131035062;
        public static int on_primary_container = 2131035063;
        public static int on_secondary = 2131035064;
        public static int on_secondary_container = 2131035065;
        public static int on_surface = 2131035066;
        public static int on_surface_variant = 2131035067;
        public static int on_tertiary = 2131035068;
        public static int on_tertiary_container = 2131035069;
        public static int outline = 2131035070;
        public static int outline_variant = 2131035071;
        public static int primary = 2131035072;
        public static int primary_container = 2131035073;
        public static int purple_500 = 2131035082;
        public static int secondary = 2131035085;
        public static int secondary_container = 2131035086;
        public static int surface = 2131035091;
        public static int surface_raised = 2131035092;
        public static int surface_soft = 2131035093;
        public static int surface_variant = 2131035094;
        public static int tertiary = 2131035101;
        public static int tertiary_container = 2131035102;
        public static int warning_background = 2131035105;
        public static int warning_text = 2131035106;
        public static int white = 2131035107;
        private color() {}
    }
    
    public static final class dimen {
        public static int fab_margin = 2131099796;
        private dimen() {}
    }
    
    public static final class drawable {
        public static int action_icon_background_blue = 2131165304;
        public static int action_icon_background_green = 2131165305;
        public static int action_icon_background_orange = 2131165306;
        public static int badge_active = 2131165312;
        public static int balance_icon_background = 2131165313;
        public static int bg_accent_strip = 2131165314;
        public static int bg_btn_gradient = 2131165315;
        public static int bg_card_rounded = 2131165316;
        public static int bg_dialog_glass = 2131165317;
        public static int bg_glass_card_accent = 2131165318;
        public static int bg_glass_card_primary = 2131165319;
        public static int bg_glass_card_secondary = 2131165320;
        public static int bg_glass_card_tertiary = 2131165321;
        public static int bg_glass_dark = 2131165322;
        public static int bg_glass_light = 2131165323;
        public static int bg_icon_circle = 2131165324;
        public static int bg_main_soft_gradient = 2131165325;
        public static int bg_main_soft_gradient_dark = 2131165326;
        public static int bg_source_icon = 2131165327;
        public static int bg_splash_glass = 2131165328;
        public static int bg_toolbar_glass = 2131165329;
        public static int bg_version_chip = 2131165330;
        public static int bg_warning_box = 2131165331;
        public static int button_agree_bg = 2131165340;
        public static int button_disagree_bg = 2131165341;
        public static int circle_accent = 2131165342;
        public static int circle_white_background = 2131165343;
        public static int country_icon_background = 2131165363;
        public static int curved_background = 2131165364;
        public static int curved_background_gradient = 2131165365;
        public static int customer_care_background = 2131165366;
        public static int dialog_background = 2131165372;
        public static int dialog_header_gradient = 2131165373;
        public static int glass_card_bg = 2131165374;
        public static int gradient_accent = 2131165377;
        public static int gradient_header = 2131165378;
        public static int ic_app = 2131165379;
        public static int ic_apps = 2131165380;
        public static int ic_arrow_forward = 2131165382;
        public static int ic_back_arrow = 2131165383;
        public static int ic_bookmark = 2131165384;
        public static int ic_call = 2131165385;
        public static int ic_card = 2131165392;
        public static int ic_check_circle = 2131165393;
        public static int ic_close = 2131165396;
        public static int ic_close_24 = 2131165397;
        public static int ic_data = 2131165398;
        public static int ic_description = 2131165399;
        public static int ic_device_info = 2131165400;
        public static int ic_email = 2131165401;
        public static int ic_flag = 2131165404;
        public static int ic_folder = 2131165405;
        public static int ic_headset = 2131165406;
        public static int ic_history = 2131165407;
        public static int ic_info = 2131165408;
        public static int ic_launcher_background = 2131165410;
        public static int ic_launcher_foreground = 2131165411;
        public static int ic_location = 2131165412;
        public static int ic_map_pin = 2131165416;
        public static int ic_menu = 2131165417;
        public static int ic_network = 2131165423;
        public static int ic_operator = 2131165424;
        public static int ic_person = 2131165425;
        public static int ic_phone = 2131165426;
        public static int ic_phone_check = 2131165427;
        public static int ic_phone_search = 2131165428;
        public static int ic_privacy = 2131165429;
        public static int ic_search = 2131165430;
        public static int ic_settings = 2131165432;
        public static int ic_share = 2131165433;
        public static int ic_signal = 2131165434;
        public static int ic_sim_card = 2131165435;
        public static int ic_star = 2131165436;
        public static int ic_tag = 2131165437;
        public static int ic_update_24 = 2131165438;
        public static int ic_wallet = 2131165439;
        public static int ic_whatsapp = 2131165440;
        public static int info_background = 2131165441;
        public static int input_background = 2131165442;
        public static int network_icon_background = 2131165503;
        public static int search_address_background = 2131165519;
        public static int sim_card_header_gradient = 2131165520;
        public static int sim_icon_background = 2131165521;
        public static int sim_icon_circle = 2131165522;
        public static int siminfo = 2131165523;
        public static int splash_circle = 2131165524;
        public static int splash_gradient_background = 2131165525;
        public static int status_dot = 2131165526;
        public static int tagline_background = 2131165527;
        public static int ussd_badge = 2131165531;
        private drawable() {}
    }
    
    public static final class id {
        public static int FirstFragment = 2131230725;
        public static int SecondFragment = 2131230733;
        public static int accentBar = 2131230738;
        public static int action_FirstFragment_to_SecondFragment = 2131230775;
        public static int action_SecondFragment_to_FirstFragment = 2131230776;
        public static int action_about = 2131230777;
        public static int action_privacy = 2131230794;
        public static int action_settings = 2131230795;
        public static int action_terms = 2131230796;
        public static int adContainer = 2131230800;
        public static int adContainerCard = 2131230801;
        public static int appBarLayout = 2131230816;
        public static int btnAgree = 2131230845;
        public static int btnApplyNetwork = 2131230846;
        public static int btnClose = 2131230847;
        public static int btnClosed = 2131230848;
        public static int btnDelete = 2131230849;
        public static int btnDetectNetwork = 2131230850;
        public static int btnDisagree = 2131230851;
        public static int btnFind = 2131230852;
        public static int btnOpenApp = 2131230853;
        public static int btnPrivacyPolicy = 2131230854;
        public static int btnSearchData = 2131230855;
        public static int btnTerms = 2131230856;
        public static int btnUpdate = 2131230857;
        public static int btnViewPrivacy = 2131230858;
        public static int button_first = 2131230860;
        public static int button_second = 2131230861;
        public static int cardAbout = 2131230865;
        public static int cardCheckNetwork = 2131230866;
        public static int cardCheckNumber = 2131230867;
        public static int cardClearHistory = 2131230868;
        public static int cardClearSaved = 2131230869;
        public static int cardCta = 2131230870;
        public static int cardDataSettings = 2131230871;
        public static int cardDeviceInfo = 2131230872;
        public static int cardHistoryItem = 2131230873;
        public static int cardNetworkResult = 2131230874;
        public static int cardNetworkSettings = 2131230875;
        public static int cardPrivacy = 2131230876;
        public static int cardRecentSearches = 2131230877;
        public static int cardSavedItem = 2131230878;
        public static int cardSavedNumbers = 2131230879;
        public static int cardSearchAddress = 2131230880;
        public static int cardSettings = 2131230881;
        public static int cardSimInfo = 2131230882;
        public static int cardSimManager = 2131230883;
        public static int cardSuccess = 2131230884;
        public static int circle1 = 2131230897;
        public static int circle2 = 2131230898;
        public static int collapsingToolbar = 2131230906;
        public static int contentLayout = 2131230912;
        public static int cta = 2131230920;
        public static int dataContainer = 2131230926;
        public static int drawerLayout = 2131230955;
        public static int etMobileNumber = 2131230972;
        public static int etName = 2131230973;
        public static int etPhone = 2131230974;
        public static int etPhoneNumber = 2131230975;
        public static int fab = 2131230979;
        public static int fabAdd = 2131230980;
        public static int headerSection = 2131231006;
        public static int info_group = 2131231027;
        public static int ivAppLogo = 2131231033;
        public static int ivDialogIcon = 2131231034;
        public static int ivHistory = 2131231035;
        public static int ivNetworkIcon = 2131231036;
        public static int ivSectionIcon = 2131231037;
        public static int ivSimIcon = 2131231038;
        public static int ivUpdateIcon = 2131231039;
        public static int layoutBalanceCheck = 2131231044;
        public static int layoutCustomerCare = 2131231045;
        public static int layoutSimCards = 2131231046;
        public static int loadingContainer = 2131231056;
        public static int logoCard = 2131231058;
        public static int navHeaderVersion = 2131231119;
        public static int navView = 2131231120;
        public static int nav_disclaimer = 2131231122;
        public static int nav_graph = 2131231123;
        public static int nav_host_fragment_content_main = 2131231125;
        public static int nav_more_apps = 2131231126;
        public static int nav_privacy = 2131231127;
        public static int nav_rate = 2131231128;
        public static int nav_share = 2131231129;
        public static int nav_source = 2131231130;
        public static int nestedScrollView = 2131231141;
        public static int nmbrname = 2131231145;
        public static int progressBar = 2131231196;
        public static int rb3gOnly = 2131231201;
        public static int rb5gOnly = 2131231202;
        public static int rbAuto = 2131231203;
        public static int rbLte5g = 2131231204;
        public static int rbLteOnly = 2131231205;
        public static int recyclerViewHistory = 2131231207;
        public static int recyclerViewSaved = 2131231208;
        public static int rgNetworkType = 2131231212;
        public static int searchaddress = 2131231240;
        public static int tabLayout = 2131231285;
        public static int textview_first = 2131231318;
        public static int textview_second = 2131231319;
        public static int toolbar = 2131231325;
        public static int tvAppName = 2131231341;
        public static int tvBalanceCode = 2131231342;
        public static int tvCarrierName = 2131231343;
        public static int tvCnic = 2131231344;
        public static int tvCountry = 2131231345;
        public static int tvCustomerCare = 2131231346;
        public static int tvEmpty = 2131231347;
        public static int tvInfoMessage = 2131231348;
        public static int tvLabel = 2131231349;
        public static int tvLoadingText = 2131231350;
        public static int tvLocation = 2131231351;
        public static int tvMessage = 2131231352;
        public static int tvName = 2131231353;
        public static int tvNetworkName = 2131231354;
        public static int tvNoData = 2131231355;
        public static int tvOperator = 2131231356;
        public static int tvPhoneNumber = 2131231357;
        public static int tvPrivacyPolicyLink = 2131231358;
        public static int tvSectionTitle = 2131231359;
        public static int tvSerial = 2131231360;
        public static int tvSimBadge = 2131231361;
        public static int tvSimSlot = 2131231362;
        public static int tvSimState = 2131231363;
        public static int tvTagline = 2131231364;
        public static int tvTime = 2131231365;
        public static int tvTimer = 2131231366;
        public static int tvTitle = 2131231367;
        public static int tvValue = 2131231368;
        public static int tvVersionChip = 2131231369;
        private id() {}
    }
    
    public static final class layout {
        public static int activity_about = 2131427356;
        public static int activity_device_info = 2131427357;
        public static int activity_disclaimer = 2131427358;
        public static int activity_history = 2131427359;
        public static int activity_main = 2131427360;
        public static int activity_network_verification = 2131427361;
        public static int activity_saved_numbers = 2131427362;
        public static int activity_settings = 2131427363;
        public static int activity_sim_details = 2131427364;
        public static int activity_sim_info = 2131427365;
        public static int activity_source_of_information = 2131427366;
        public static int activity_splash = 2131427367;
        public static int content_main = 2131427371;
        public static int content_main_cards = 2131427372;
        public static int device_info_card = 2131427389;
        public static int device_info_item = 2131427390;
        public static int dialog_add_saved = 2131427391;
        public static int dialog_force_update = 2131427392;
        public static int dialog_terms_disclaimer = 2131427393;
        public static int fragment_first = 2131427394;
        public static int fragment_second = 2131427395;
        public static int item_history = 2131427398;
        public static int item_saved_number = 2131427399;
        public static int nav_header_drawer = 2131427453;
        public static int result = 2131427461;
        public static int sim_card_item = 2131427465;
        public static int timer = 2131427467;
        private layout() {}
    }
    
    public static final class menu {
        public static int drawer_menu = 2131558400;
        public static int menu_main = 2131558401;
        private menu() {}
    }
    
    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;
        private mipmap() {}
    }
    
    public static final class navigation {
        public static int nav_graph = 2131689472;
        private navigation() {}
    }
    
    public static final class string {
        public static int about_data_source = 2131886107;
        public static int about_description = 2131886108;
        public static int about_lawful_use = 2131886109;
        public static int about_open_privacy = 2131886110;
        public static int about_open_terms = 2131886111;
        public static int about_title = 2131886112;
        public static int action_settings = 2131886113;
        public static int app_name = 2131886115;
        public static int disclaimer_data_source_title = 2131886153;
        public static int disclaimer_important_notice = 2131886154;
        public static int disclaimer_paragraph1 = 2131886155;
        public static int disclaimer_paragraph2 = 2131886156;
        public static int disclaimer_public_data = 2131886157;
        public static int disclaimer_title = 2131886158;
        public static int disclaimer_user_resp_text = 2131886159;
        public static int disclaimer_user_resp_title = 2131886160;
        public static int disclaimer_view_privacy_btn = 2131886161;
        public static int drawer_close = 2131886162;
        public static int drawer_open = 2131886163;
        public static int first_fragment_label = 2131886172;
        public static int force_update_message = 2131886173;
        public static int gcm_defaultSenderId = 2131886174;
        public static int google_api_key = 2131886175;
        public static int google_app_id = 2131886176;
        public static int google_crash_reporting_api_key = 2131886177;
        public static int google_storage_bucket = 2131886178;
        public static int lorem_ipsum = 2131886182;
        public static int menu_about = 2131886222;
        public static int menu_privacy_policy = 2131886223;
        public static int menu_terms = 2131886224;
        public static int nav_app_version = 2131886296;
        public static int nav_disclaimer = 2131886297;
        public static int nav_drawer_app_name = 2131886298;
        public static int nav_more_apps = 2131886299;
        public static int nav_privacy_policy = 2131886300;
        public static int nav_rate_review = 2131886303;
        public static int nav_share_app = 2131886304;
        public static int nav_source_of_info = 2131886305;
        public static int next = 2131886306;
        public static int previous = 2131886323;
        public static int privacy_policy = 2131886324;
        public static int privacy_policy_url = 2131886325;
        public static int project_id = 2131886326;
        public static int second_fragment_label = 2131886338;
        public static int share_app_text = 2131886339;
        public static int source_apnic_desc = 2131886342;
        public static int source_apnic_title = 2131886343;
        public static int source_carrier_desc = 2131886344;
        public static int source_carrier_title = 2131886345;
        public static int source_codes_desc = 2131886346;
        public static int source_codes_title = 2131886347;
        public static int source_include = 2131886348;
        public static int source_intro = 2131886349;
        public static int source_privacy_note_text = 2131886350;
        public static int source_privacy_note_title = 2131886351;
        public static int source_pta_desc = 2131886352;
        public static int source_pta_title = 2131886353;
        public static int source_title = 2131886354;
        public static int toast_must_update = 2131886356;
        public static int toast_redirecting = 2131886357;
        public static int version_chip_format = 2131886358;
        private string() {}
    }
    
    public static final class style {
        public static int Base_Theme_SimDetails = 2131951735;
        public static int ShapeAppearance_SimDetails_Large = 2131952039;
        public static int ShapeAppearance_SimDetails_Medium = 2131952040;
        public static int ShapeAppearance_SimDetails_Small = 2131952041;
        public static int SplashTheme = 2131952061;
        public static int Theme_SimDetails = 2131952319;
        public static int Widget_SimDetails_CardView_Glass = 2131952852;
        private style() {}
    }
    
    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;
        private xml() {}
    }
}
