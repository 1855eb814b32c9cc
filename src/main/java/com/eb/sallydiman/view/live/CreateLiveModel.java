/*
 * Runs the create-live screen's actions by reading and writing the fields of the
 * CreateLiveFragment it is given. These actions cover checking the title and cover, picking a
 * cover image, scheduling or deleting a live notice, starting the live, and the frame options.
 * Starting a live or creating a notice first uploads the image at conver, then posts a form
 * request that carries the upload reply as the image value. A created notice arms the fragment's
 * countdown view, which starts the live by itself when the countdown ends. Each network call opens
 * the progress dialog and closes it in its callbacks, and most failures are shown as error toasts.
 */
package com.eb.sallydiman.view.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.FileUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.CreateLiveBean;
import com.eb.sallydiman.bean.SallyBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.util.NumberPickerViewUtil;
import com.eb.sallydiman.widget.TimeCountDownView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers behind the create-live screen. Every method takes the fragment explicitly, and
 * the five static fields keep their values across fragment instances for the life of the process.
 */
public class CreateLiveModel {


    /**
     * Flipped by the orientation row in showFramDialog just before landscape or portrait is
     * requested, so it always holds the orientation last asked for.
     */
    static boolean isLandscape = false;//是否横屏
    /**
     * Written by createNotice when the server accepts the notice, and sent as the id by
     * deleteNotice. Being static, it still holds the last value when a new fragment deletes.
     */
    static String currentNoticeId;//当前预告id
    /**
     * Toggled by click_llPlayBack. createLive turns it into screencap 1 or 2 and also passes it to
     * the fragment's setUrl.
     */
    static boolean isPlayBack = false;//是否开启回放
    /**
     * Reused while the same fragment asks for it. A new fragment instance builds a new one, so the
     * dialog stays tied to the current activity.
     */
    static Dialog frameQualityDialog;
    /**
     * The fragment that built frameQualityDialog. It is compared by reference, so an equal but
     * different fragment object still gets a fresh dialog.
     */
    private static CreateLiveFragment frameQualityFragment;

    /**
     * 选择图片弹框
     */
    public static void showChooseDialog(final CreateLiveFragment createLiveFragment) {
        // Each option starts its picker and then dismisses the sheet. Dismissing needs no cleanup,
        // so onDismiss is empty.
        DialogUtil.showBottomToTopDialog(createLiveFragment.getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_choose_pic;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                conentView.findViewById(R.id.tvCamera).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        SelectorImageUtil.openImageCameraNoCropII(createLiveFragment.getActivity(), false);
                        dialog.dismiss();
                    }
                });
                conentView.findViewById(R.id.tvGallery).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Opens the gallery in PictureConfig.SINGLE mode, so at most one image
                        // comes back.
                        SelectorImageUtil.openGallery(createLiveFragment.getActivity(), 1, 1, PictureConfig.SINGLE, 1080, 1920, false, null);
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Checks the title before the cover, so with both missing only the title toast appears. When
     * both are set, it copies the typed title and the chosen cover into the notice panel, hides
     * the top info, start button, bottom bar and close icon, and shows llCreateNotice.
     */
    public static void click_llCreatNotice(CreateLiveFragment createLiveFragment) {
        if (TextUtils.isEmpty(createLiveFragment.etLiveTitle.getText().toString())) {
            createLiveFragment.showTipToast("请输入直播标题");
        } else if (TextUtils.isEmpty(createLiveFragment.conver)) {
            createLiveFragment.showTipToast("请选择直播封面");
        } else {
            createLiveFragment.tvCreateNoticeTitle.setText(createLiveFragment.etLiveTitle.getText().toString());
            ImageUtil.setLocalImage(createLiveFragment.getActivity().getApplicationContext(), createLiveFragment.conver, createLiveFragment.ivCreateNoticeCover, R.mipmap.cjzb_fengmian);
            createLiveFragment.llTopInfo.setVisibility(View.INVISIBLE);
            createLiveFragment.tvStart.setVisibility(View.INVISIBLE);
            createLiveFragment.llBottom.setVisibility(View.INVISIBLE);
            createLiveFragment.ivClose.setVisibility(View.INVISIBLE);
            createLiveFragment.llCreateNotice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The button's text acts as the state. Once a notice is created, the text becomes "删除预告",
     * and the next tap deletes instead of creating.
     */
    public static void click_tvCreateNotice(CreateLiveFragment createLiveFragment) {
        if (createLiveFragment.tvCreateNotice.getText().toString().equals("删除预告")) {
            deleteNotice(createLiveFragment);
        } else {
            showCreateNoticeTimeDialog(createLiveFragment);
        }

    }

    /**
     * Posts the token and currentNoticeId to the delete endpoint. The reply arrives as a raw
     * string and is parsed here into SallyBean. Code 200 shows the server message and finishes the
     * hosting activity. Any other code only shows the message as an error and leaves the screen
     * open.
     */
    private static void deleteNotice(final CreateLiveFragment createLiveFragment) {
        createLiveFragment.showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("id", currentNoticeId);
        RequestModel.getInstance().postFormRequestDataII("https://shop.example/api/v2/room/delHerald", map, createLiveFragment, String.class, new DataCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                createLiveFragment.dismissProgressDialog();
                SallyBean sallyBean = new Gson().fromJson(s, SallyBean.class);
                if (sallyBean.getCode() == 200) {
                    createLiveFragment.showSuccessToast(sallyBean.getMsg());
                    createLiveFragment.getActivity().finish();
                } else {
                    createLiveFragment.showErrorToast(sallyBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                createLiveFragment.dismissProgressDialog();
                createLiveFragment.showErrorToast(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * Four pickers give month, day, hour and minute, each starting at index 0. The sheet has no
     * year picker, so the Done handler works out the year.
     */
    private static void showCreateNoticeTimeDialog(final CreateLiveFragment createLiveFragment) {
        DialogUtil.showBgTransparentBottomToTopDialog(createLiveFragment.getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_time;
            }

            @Override
            public void initView(final Dialog dialog, View conentView) {
                conentView.findViewById(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                final NumberPickerView picker0 = conentView.findViewById(R.id.picker0);
                final NumberPickerView picker1 = conentView.findViewById(R.id.picker1);
                final NumberPickerView picker2 = conentView.findViewById(R.id.picker2);
                final NumberPickerView picker3 = conentView.findViewById(R.id.picker3);
                // The Done handler treats month index i as month i+1 and day index i as day i+1.
                // It compares hour and minute indexes with the clock as they are.
                NumberPickerViewUtil.setPickData(picker0, NumberPickerViewUtil.get12MonthArray(), 0);
                NumberPickerViewUtil.setPickData(picker1, NumberPickerViewUtil.get31DayArray(), 0);
                NumberPickerViewUtil.setPickData(picker2, NumberPickerViewUtil.get24HourArray(), 0);
                NumberPickerViewUtil.setPickData(picker3, NumberPickerViewUtil.get60SecArray(), 0);


                picker0.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                        // Month indexes 0 to 11 stand for January to December. Indexes 0, 2, 4, 6,
                        // 7, 9 and 11 get 31 days, and 3, 5, 8 and 10 get 30. The rest, only index
                        // 1, gets the 28-day array in both branches below, whatever the current
                        // month. The day picker's current index is passed along as its selection
                        // when the array is swapped.
                        if (newVal == 0 || newVal == 2 || newVal == 4 || newVal == 6 || newVal == 7 || newVal == 9 || newVal == 11) {
                            NumberPickerViewUtil.setPickData(picker1, NumberPickerViewUtil.get31DayArray(), picker1.getValue());
                        } else if (newVal == 3 || newVal == 5 || newVal == 8 || newVal == 10) {
                            NumberPickerViewUtil.setPickData(picker1, NumberPickerViewUtil.get30DayArray(), picker1.getValue());
                        } else {
                            //二月份固定28天
                            int currentMonth = TimeUtil.getMonth();
                            TimeUtil.getYear();
                            if (currentMonth > 2) {
                                NumberPickerViewUtil.setPickData(picker1, NumberPickerViewUtil.get28DayArray(), picker1.getValue());
                            } else {
                                NumberPickerViewUtil.setPickData(picker1, NumberPickerViewUtil.get28DayArray(), picker1.getValue());
                            }
                        }
                    }
                });

                // Builds "year-month-day hour:minute" from the text each picker shows. If the
                // picked moment is already past, it uses next year. Month is compared first, then
                // day, hour and minute, and the first difference decides.
                conentView.findViewById(R.id.tvDone).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        int currentMonth = TimeUtil.getMonth();
                        int currentYear = TimeUtil.getYear();
                        // Example: the current month is 6 and the picker shows index 3 (month 4).
                        // Since 6 > 4, the text gets currentYear + 1. Index 7 (month 8) would fall
                        // to the final else and keep the current year.
                        if (currentMonth > picker0.getValue() + 1) {
                            //如果月份小，就是明年
                            createLiveFragment.tvLiveNoticeTime.setText((currentYear + 1) + "-" + picker0.getContentByCurrValue() + "-" + picker1.getContentByCurrValue() + " " + picker2.getContentByCurrValue() + ":" + picker3.getContentByCurrValue());
                        } else if (currentMonth == picker0.getValue() + 1) {
                            //如果此同月 判断是否大于
                            if (TimeUtil.getDay() > picker1.getValue() + 1) {
                                //如果天小，就是明年
                                createLiveFragment.tvLiveNoticeTime.setText((currentYear + 1) + "-" + picker0.getContentByCurrValue() + "-" + picker1.getContentByCurrValue() + " " + picker2.getContentByCurrValue() + ":" + picker3.getContentByCurrValue());
                            } else if (TimeUtil.getDay() == picker1.getValue() + 1) {
                                //比较当前时间
                                int currentHour = TimeUtil.getHour();
                                if (currentHour > picker2.getValue()) {
                                    //如果现在的小时大，就是明年
                                    createLiveFragment.tvLiveNoticeTime.setText((currentYear + 1) + "-" + picker0.getContentByCurrValue() + "-" + picker1.getContentByCurrValue() + " " + picker2.getContentByCurrValue() + ":" + picker3.getContentByCurrValue());
                                } else if (currentHour == picker2.getValue()) {
                                    //如果在同一个小时
                                    int currentMin = TimeUtil.getMinute();
                                    // The minute check allows five minutes of slack. At 10:20 a
                                    // picked minute value of 15 gives 20 > 20, which is false, so
                                    // it stays this year. A value of 14 gives 20 > 19, so it moves
                                    // to next year.
                                    if (currentMin > picker3.getValue() + 5) {
                                        //如果差了5分钟以上，就是明年
                                        createLiveFragment.tvLiveNoticeTime.setText((currentYear + 1) + "-" + picker0.getContentByCurrValue() + "-" + picker1.getContentByCurrValue() + " " + picker2.getContentByCurrValue() + ":" + picker3.getContentByCurrValue());
                                    } else {
                                        //否则就是本年
                                        createLiveFragment.tvLiveNoticeTime.setText(currentYear + "-" + picker0.getContentByCurrValue() + "-" + picker1.getContentByCurrValue() + " " + picker2.getContentByCurrValue() + ":" + picker3.getContentByCurrValue());
                                    }
                                } else {
                                    //本年
                                    createLiveFragment.tvLiveNoticeTime.setText(currentYear + "-" + picker0.getContentByCurrValue() + "-" + picker1.getContentByCurrValue() + " " + picker2.getContentByCurrValue() + ":" + picker3.getContentByCurrValue());
                                }
                            } else {
                                //本年
                                createLiveFragment.tvLiveNoticeTime.setText(currentYear + "-" + picker0.getContentByCurrValue() + "-" + picker1.getContentByCurrValue() + " " + picker2.getContentByCurrValue() + ":" + picker3.getContentByCurrValue());
                            }
                        } else {
                            //就本年
                            createLiveFragment.tvLiveNoticeTime.setText(currentYear + "-" + picker0.getContentByCurrValue() + "-" + picker1.getContentByCurrValue() + " " + picker2.getContentByCurrValue() + ":" + picker3.getContentByCurrValue());
                        }
                        // Type 2 uploads the cover and then creates the notice. The button text
                        // changes only after the notice is created.
                        uploadConver(2, createLiveFragment, false);
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Sends the trimmed title, the uploaded image value img and the notice time text as
     * start_time. When the reply code is not 200, it shows the message, and the button keeps its
     * create text, so the next tap tries again.
     */
    private static void createNotice(final String img, final CreateLiveFragment createLiveFragment) {
        createLiveFragment.showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("title", createLiveFragment.etLiveTitle.getText().toString().trim());
        map.put("pic", img);
        map.put("start_time", createLiveFragment.tvLiveNoticeTime.getText().toString().trim());
        RequestModel.getInstance().postFormRequestDataII("https://shop.example/api/v2/room/createHerald", map, createLiveFragment, CreateLiveBean.class, new DataCallBack<CreateLiveBean>() {
            @Override
            public void onSuccess(CreateLiveBean createLiveBean) {
                Log.e("xing", "createLiveBean = " + createLiveBean.toString());
                createLiveFragment.dismissProgressDialog();
                if (createLiveBean.getCode() == 200) {
                    createLiveFragment.showSuccessToast(createLiveBean.getMsg());
                    //设置当前预告id
                    currentNoticeId = createLiveBean.getData().getId();
                    //同时改变按钮的文字和背景
                    createLiveFragment.tvCreateNotice.setText("删除预告");
                    createLiveFragment.tvCreateNotice.setBackground(createLiveFragment.getResources().getDrawable(R.drawable.bg_radiu25_strokemain));
                    // The countdown's end time is parsed from the same text with "yyyy-MM-dd
                    // HH:mm". The Done handler's text has to keep that shape for the timestamp to
                    // match the picked time.
                    long time = TimeUtil.dateToTimestamp(createLiveFragment.tvLiveNoticeTime.getText().toString(), "yyyy-MM-dd HH:mm");
                    createLiveFragment.timeCountDownView.setVisibility(View.VISIBLE);
                    Log.e("TimeCountDownView", "=============================================setEndTime" + "  time Activity = " + time);
                    createLiveFragment.timeCountDownView.setEndTime(time);
                    // When the countdown completes, the live is created with the image uploaded
                    // for the notice, isShare false and hearId_id -1, so no notice id is sent with
                    // it.
                    createLiveFragment.timeCountDownView.setCountDownCom(new TimeCountDownView.CountDown() {
                        @Override
                        public void onCompelete() {
                            createLive(img, createLiveFragment, false, -1);
                        }
                    });
                } else {
                    createLiveFragment.showErrorToast(createLiveBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                createLiveFragment.dismissProgressDialog();
                createLiveFragment.showErrorToast(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * Uploads the file at conver, which must hold a local path, and hands the server's raw reply
     * string on as the image value. Type 1 goes to createLive with isShare. Any other type goes to
     * createNotice and drops isShare. On failure it only closes the progress dialog and shows no
     * message.
     */
    private static void uploadConver(final int type, final CreateLiveFragment createLiveFragment, final boolean isShare) {
        createLiveFragment.showProgressDialog();
        RequestModel.getInstance().uploadImgRequest("/api/index/upload", new File(createLiveFragment.conver), createLiveFragment, String.class, new DataCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                createLiveFragment.dismissProgressDialog();
                Logger.i("s：" + s);
                if (type == 1) {
                    createLive(s, createLiveFragment, isShare, -1);
                } else {
                    createNotice(s, createLiveFragment);
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                createLiveFragment.dismissProgressDialog();
            }
        });
    }

    /**
     * Opens its own progress dialog, even though uploadConver has just closed the one it opened.
     */
    public static void createLive(final String s, final CreateLiveFragment createLiveFragment, final boolean isShare, int hearId_id) {
        createLiveFragment.showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("title", createLiveFragment.etLiveTitle.getText().toString().trim());
        map.put("pic", s);
        // hearId_id is added only when it is positive. Every call in this class passes -1, so
        // those requests never carry it.
        if (hearId_id > 0) {
            map.put("hearId_id", hearId_id);
        }
        // Playback on sends screencap 1, and off sends 2.
        map.put("screencap", isPlayBack ? 1 : 2);
        RequestModel.getInstance().postFormRequestDataII("https://shop.example/api/v2/room/createLive", map, createLiveFragment, String.class, new DataCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                createLiveFragment.dismissProgressDialog();
                Gson gson = new Gson();
                // The reply is read once as SallyBean for its code and message. Only on 200 is it
                // read again as CreateLiveBean, whose id, url and live number go to setUrl with
                // the current isPlayBack and the caller's isShare.
                SallyBean sallyBean = gson.fromJson(s, SallyBean.class);
                if (sallyBean.getCode() == 200) {
                    CreateLiveBean createLiveBean = gson.fromJson(s, CreateLiveBean.class);
                    createLiveFragment.setUrl(createLiveBean.getData().getId(), createLiveBean.getData().getUrl(), isPlayBack, createLiveBean.getData().getLive_number(), isShare);
                } else {
                    createLiveFragment.showErrorToast(sallyBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                createLiveFragment.dismissProgressDialog();
                createLiveFragment.showErrorToast(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * The cover is uploaded first (type 1), and createLive runs only from the upload's success
     * callback.
     */
    public static void click_tvStart(CreateLiveFragment createLiveFragment, boolean isShare) {
        uploadConver(1, createLiveFragment, isShare);

    }

    /**
     * Hides the start button and bottom bar. hide_beauty brings them back, but only while tvStart
     * is still INVISIBLE.
     */
    public static void click_llBeauty(CreateLiveFragment createLiveFragment) {
        createLiveFragment.tvStart.setVisibility(View.INVISIBLE);
        createLiveFragment.llBottom.setVisibility(View.INVISIBLE);
        Log.e("RxBus", "发出 show_beauty");

    }

    public static void click_llShare(CreateLiveFragment createLiveFragment) {

    }

    public static void click_llFrame(CreateLiveFragment createLiveFragment) {
        showFramDialog(createLiveFragment);
    }

    /**
     * The image row hands off to the fragment's setChangeImage, the quality row opens the cached
     * quality dialog, and the orientation row flips isLandscape. Every row dismisses this sheet
     * first.
     */
    private static void showFramDialog(final CreateLiveFragment createLiveFragment) {
        DialogUtil.showBgTransparentBottomToTopDialog(createLiveFragment.getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_live_fram;
            }

            @Override
            public void initView(final Dialog dialog, View conentView) {
                conentView.findViewById(R.id.llImage).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        createLiveFragment.setChangeImage();
                    }
                });
                conentView.findViewById(R.id.llQuality).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        //清晰度
                        dialog.dismiss();
                        showFrameQualityDialog(createLiveFragment);
                    }
                });
                conentView.findViewById(R.id.llOrientation).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        // The flip runs on the start button's message queue at least 100 ms after
                        // dismiss is called. The flag is toggled before it is read, so each tap
                        // alternates between landscape and portrait. Because the flag is static, a
                        // new fragment starts from whatever state an earlier one left.
                        createLiveFragment.tvStart.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isLandscape = !isLandscape;
                                if (isLandscape) {
                                    createLiveFragment.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                } else {
                                    createLiveFragment.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                }
                            }
                        }, 100);
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    private static void showFrameQualityDialog(final CreateLiveFragment createLiveFragment) {
        // Reuse needs both a built dialog and the same fragment object. A reused dialog keeps the
        // highlight of the last choice, because initView does not run again.
        if (frameQualityDialog != null && frameQualityFragment == createLiveFragment) {
            frameQualityDialog.show();
            return;
        }
        // Recorded before the dialog is built, so the next call can compare against it.
        frameQualityFragment = createLiveFragment;
        frameQualityDialog = DialogUtil.showBgTransparentBottomToTopDialog(createLiveFragment.getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_live_fram_quality;
            }

            @Override
            public void initView(final Dialog dialog, View conentView) {
                final ImageView iv720 = conentView.findViewById(R.id.iv720);
                final ImageView iv1080 = conentView.findViewById(R.id.iv1080);
                final ImageView iv480 = conentView.findViewById(R.id.iv480);
                final TextView tv720 = conentView.findViewById(R.id.tv720);
                final TextView tv1080 = conentView.findViewById(R.id.tv1080);
                final TextView tv480 = conentView.findViewById(R.id.tv480);
                // Each row colours its own text #FE4A79 and shows its selected icon. It resets the
                // other two rows to white text and their plain icons, applies its quality on the
                // fragment, and then closes the dialog.
                conentView.findViewById(R.id.ll720).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        tv720.setTextColor(Color.parseColor("#FE4A79"));
                        iv720.setImageResource(R.mipmap.live_quality_720p_select);
                        iv1080.setImageResource(R.mipmap.zb_chaoqing);
                        iv480.setImageResource(R.mipmap.zb_biaoqing);
                        tv1080.setTextColor(Color.parseColor("#ffffffff"));
                        tv480.setTextColor(Color.parseColor("#ffffffff"));
                        createLiveFragment.set720p();
                        dialog.dismiss();
                    }
                });
                conentView.findViewById(R.id.ll1080).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        tv1080.setTextColor(Color.parseColor("#FE4A79"));
                        tv720.setTextColor(Color.parseColor("#ffffffff"));
                        tv480.setTextColor(Color.parseColor("#ffffffff"));
                        iv720.setImageResource(R.mipmap.zb_gaoqing);
                        iv1080.setImageResource(R.mipmap.live_quality_1080p_select);
                        iv480.setImageResource(R.mipmap.zb_biaoqing);
                        createLiveFragment.set1080p();
                        dialog.dismiss();
                    }
                });
                conentView.findViewById(R.id.ll480).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        tv480.setTextColor(Color.parseColor("#FE4A79"));
                        tv720.setTextColor(Color.parseColor("#ffffffff"));
                        tv1080.setTextColor(Color.parseColor("#ffffffff"));
                        iv720.setImageResource(R.mipmap.zb_gaoqing);
                        iv1080.setImageResource(R.mipmap.zb_chaoqing);
                        iv480.setImageResource(R.mipmap.live_quality_480p_select);
                        createLiveFragment.set480p();
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Handles two request codes. PictureConfig.REQUEST_CAMERA takes a single media item through
     * FileUtil. CHOOSE_REQUEST takes the first item from PictureSelector, preferring the compressed
     * path, then the cropped path, then the original. Results that are not OK, or have no data, are
     * ignored.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data, CreateLiveFragment createLiveFragment) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case PictureConfig.REQUEST_CAMERA:
                        // Both branches set conver, which click_llCreatNotice checks and
                        // uploadConver uploads, and then show that image in ivCover.
                        createLiveFragment.conver = FileUtil.obtainMultipleResult(data).getPath();
                        ImageUtil.setLocalImage(createLiveFragment.getActivity().getApplicationContext(), createLiveFragment.conver, createLiveFragment.ivCover, R.mipmap.cjzb_fengmian);
                        break;
                    case PictureConfig.CHOOSE_REQUEST:
                        List<LocalMedia> pathList = PictureSelector.obtainMultipleResult(data);
                        // Reading pathList.get(0) requires the result to hold at least one item.
                        if (!TextUtils.isEmpty(pathList.get(0).getCompressPath())) {
                            createLiveFragment.conver = pathList.get(0).getCompressPath();
                        } else if (!TextUtils.isEmpty(pathList.get(0).getCutPath())) {
                            createLiveFragment.conver = pathList.get(0).getCutPath();
                        } else {
                            createLiveFragment.conver = pathList.get(0).getPath();
                        }
                        ImageUtil.setLocalImage(createLiveFragment.getActivity().getApplicationContext(), createLiveFragment.conver, createLiveFragment.ivCover, R.mipmap.cjzb_fengmian);
                        break;
                }
            }
        }
    }

    /**
     * Flips the static flag and swaps the icon to cjzb_kaitong1 when on and cjzb_kaitong when off.
     * The new value is read the next time createLive runs.
     */
    public static void click_llPlayBack(CreateLiveFragment createLiveFragment) {
        isPlayBack = !isPlayBack;
        if (isPlayBack) {
            createLiveFragment.ivPlayBack.setImageResource(R.mipmap.cjzb_kaitong1);
        } else {
            createLiveFragment.ivPlayBack.setImageResource(R.mipmap.cjzb_kaitong);
        }
    }

    /**
     * 隐藏美颜
     */
    public static void hide_beauty(CreateLiveFragment createLiveFragment) {
        // Does nothing while tvStart is null. It restores tvStart and llBottom only when tvStart
        // is hidden, as click_llBeauty leaves it.
        if (createLiveFragment.tvStart != null) {
            if (createLiveFragment.tvStart.getVisibility() == View.INVISIBLE) {
                createLiveFragment.tvStart.setVisibility(View.VISIBLE);
                createLiveFragment.llBottom.setVisibility(View.VISIBLE);
            }
        }
    }

}
