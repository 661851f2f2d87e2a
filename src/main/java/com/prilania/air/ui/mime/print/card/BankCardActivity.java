/*
 * Lets the user pick one image of a bank card or business license from the album or the camera,
 * passes it to the picture editor, and opens the print preview with the edited result. A click on
 * the upload area opens a source chooser. The chosen source asks for permissions first, then opens
 * the picker, and the picked image's uri goes to EditorActivity through the shared launcher. The
 * launcher's callback is where the flow moves on to PrintDetailActivity, using the image path the
 * editor returns. The "type" extra only changes the title, the placeholder image and the prompt
 * text.
 */
package com.prilania.air.ui.mime.print.card;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lib.picture_editor.EditorActivity;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.viterbi.common.entitys.SingleSelectedEntity;
import com.viterbi.common.utils.XXPermissionManager;
import com.viterbi.common.widget.pop.SingleSelectedPop;
import com.prilania.air.R;
import com.prilania.air.common.DataProvider;
import com.prilania.air.databinding.ActivityCardBankBinding;
import com.prilania.air.ui.mime.print.PrintDetailActivity;
import com.prilania.air.utils.GlideEngine;

import java.util.ArrayList;

public class BankCardActivity extends WrapperBaseActivity<ActivityCardBankBinding, BasePresenter> {

    private SingleSelectedPop pop;

    /**
     * Registering as a field initializer means the launcher exists before the activity starts,
     * which the activity result API requires. Both showAlbum and showCamera launch the editor
     * through it.
     */
    private ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // 处理返回的结果
            if (result.getResultCode() == RESULT_OK) {
                // 获取返回的数据，比如Intent
                Intent data = result.getData();
                // A cancelled edit, or a result without data, does nothing and leaves the user on
                // this screen. Otherwise the editor's "imagePath" extra is passed to the print
                // screen.
                if (data != null) {
                    // 处理返回的数据
                    PrintDetailActivity.startActivity(mContext, data.getStringExtra("imagePath"), "打印图片");
                }
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_card_bank);
    }

    @Override
    public void initView() {
        // Only "bank" and "license" customize the screen. Any other value, or no extra at all,
        // gives an empty title and keeps the layout's own image and text.
        String stringExtra = getIntent().getStringExtra("type");

        if ("bank".equals(stringExtra)) {
            initToolBar("打印银行卡");
            binding.imageView2.setImageResource(R.mipmap.ic_03);
            binding.textView23.setText("点击上传银行卡图片");
        } else if ("license".equals(stringExtra)) {
            initToolBar("打印营业执照");
            binding.imageView2.setImageResource(R.mipmap.ic_09);
            binding.textView23.setText("点击上传营业执照");
        } else {
            initToolBar("");
        }

        getImageViewLeft().setImageResource(R.mipmap.iv_back);
        // One chooser popup is created here and reused for every click on the upload area.
        pop = new SingleSelectedPop(mContext);

    }

    @Override
    public void bindEvent() {
        // Gives the layout's click-listener variable this method reference, so views wired to it
        // in the layout arrive in onClickCallback.
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View view) {
        // Only the upload area reacts. The chooser lists the DataProvider.getListCamera() entries
        // and reads each one as a SingleSelectedEntity. Its key "album" or "camera" selects the
        // source, and any other key does nothing.
        if (view.getId() == R.id.con_01) {
            pop.showPop(view, DataProvider.getListCamera(), null, new BaseAdapterOnClick() {
                @Override
                public void baseOnClick(View view, int position, Object name) {
                    SingleSelectedEntity entity = (SingleSelectedEntity) name;
                    if ("album".equals(entity.getKey())) {
                        showAlbum();
                    } else if ("camera".equals(entity.getKey())) {
                        showCamera();
                    }
                }
            });
        }
    }

    private void showAlbum() {
        // The storage permission comes first. The album opens only when it is granted, and a
        // denial ends the flow silently.
        XXPermissionManager.requestPersmissionsWithoutRepeat(this, true, false, new XXPermissionManager.PermissionListener() {
            @Override
            public void requestResult(boolean isSuccess) {
                if (isSuccess) {
                    EasyPhotos.createAlbum(mContext, false, false, new GlideEngine())
                            .setCount(1)
                            .setFileProviderAuthority("com.lxds.xsdeqhjhvdfqwsdfe.fileprovider")
                            .start(new SelectCallback() {
                                @Override
                                public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                    // setCount(1) limits the pick to one photo, so index 0 is the
                                    // only choice. The editor receives its content uri, not a file
                                    // path, under the editor's input key, and a null uri ends the
                                    // flow.
                                    Uri uri = photos.get(0).uri;
                                    if (uri != null) {
                                        Intent intent = new Intent(mContext, EditorActivity.class);
                                        intent.putExtra("com.lib.picture_editor.InputUri", uri);
                                        launcher.launch(intent);
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            }
        }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /**
     * Same flow as showAlbum but through the camera, so CAMERA is requested along with storage.
     */
    private void showCamera() {
        XXPermissionManager.requestPersmissionsWithoutRepeat(this, true, false, new XXPermissionManager.PermissionListener() {
            @Override
            public void requestResult(boolean isSuccess) {
                if (isSuccess) {
                    EasyPhotos.createCamera(mContext, false)
                            .setCount(1)
                            .setFileProviderAuthority("com.lxds.xsdeqhjhvdfqwsdfe.fileprovider")
                            .start(new SelectCallback() {
                                @Override
                                public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                    // Same handoff as in showAlbum: the camera photo's uri is sent
                                    // to the editor, and the launcher callback takes over from
                                    // there.
                                    Uri uri = photos.get(0).uri;
                                    if (uri != null) {
                                        Intent intent = new Intent(mContext, EditorActivity.class);
                                        intent.putExtra("com.lib.picture_editor.InputUri", uri);
                                        launcher.launch(intent);
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            }
        }, Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

}
