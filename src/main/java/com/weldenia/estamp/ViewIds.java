/*
 * Re-exports chosen R.id values as static int fields. Some fields have names that differ from the
 * resource names, so screens refer to a view by one fixed name. Each field holds the same int as
 * its R.id source, and the class has no methods or other state.
 */
package com.weldenia.estamp;

/**
 * View ids under the names the screens look them up by; each is the R id of that view.
 */
public final class ViewIds {

    public static final int appVersionText = R.id.appVersionText;
    public static final int brineVioButton = R.id.brineVioButton;
    public static final int certificateDetailsNoteTxt = R.id.certificateDetailsNoteTxt;
    public static final int certificateDetailsRegNo = R.id.certificateDetailsRegNo;
    public static final int certificateDetailsStatusTxt = R.id.certificateDetailsStatusTxt;
    public static final int certificateNumber = R.id.certificateNumber;
    /**
     * The field is named certificate_list, but the resource id is certificate_recycler.
     */
    public static final int certificate_list = R.id.certificate_recycler;
    public static final int certificate_reg_no = R.id.certificate_reg_no;
    public static final int certificate_status_txt = R.id.certificate_status_txt;
    public static final int confirmPasswordInput = R.id.confirmPasswordInput;
    public static final int divider_view = R.id.divider_view;
    public static final int emptyActionButton = R.id.emptyActionButton;
    public static final int error_message_txt = R.id.error_message_txt;
    public static final int flashToggle = R.id.flashToggle;
    public static final int headerTitleTxt = R.id.headerTitleTxt;
    public static final int helperText = R.id.helperText;
    public static final int issuedDate = R.id.issuedDate;
    public static final int listTitle = R.id.listTitle;
    public static final int loadingOverlay = R.id.loadingOverlay;
    public static final int lock_button = R.id.lock_button;
    public static final int manualContainer = R.id.manualContainer;
    public static final int manualLabel = R.id.manualLabel;
    public static final int newPasswordInput = R.id.newPasswordInput;
    public static final int noCertificatesText = R.id.noCertificatesText;
    public static final int noRecordTxt = R.id.noRecordTxt;
    public static final int note_txt = R.id.note_txt;
    public static final int otpInput = R.id.otpInput;
    public static final int otp_label = R.id.otp_label;
    public static final int otp_value = R.id.otp_value;
    /**
     * proceedButton and proceedPasswordButton read ids whose names end in Btn, not Button.
     */
    public static final int proceedButton = R.id.proceedBtn;
    public static final int proceedPasswordButton = R.id.proceedPasswordBtn;
    /**
     * progressLayout and progress_layout are two separate resource ids, not aliases of each other.
     */
    public static final int progressLayout = R.id.progressLayout;
    public static final int progressView = R.id.progressView;
    public static final int progress_layout = R.id.progress_layout;
    public static final int registration_no_label = R.id.registration_no_label;
    public static final int registration_no_value = R.id.registration_no_value;
    /**
     * The field is named resendOtpText, but it reads R.id.resend_gov_otp.
     */
    public static final int resendOtpText = R.id.resend_gov_otp;
    public static final int resend_otp_button = R.id.resend_otp_button;
    public static final int scanButton = R.id.scanButton;
    public static final int scanDataText = R.id.scanDataText;
    public static final int scanImage = R.id.scanImage;
    public static final int scanLabel = R.id.scanLabel;
    public static final int searchButton = R.id.searchButton;
    public static final int searchImage = R.id.searchImage;
    public static final int stateSpinner = R.id.stateSpinner;
    public static final int titleText = R.id.titleText;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbarTitle = R.id.toolbarTitle;
    public static final int view_more_txt = R.id.view_more_txt;
}
