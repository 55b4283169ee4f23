/*
 * Demo screen with two buttons: one draws a QR code into the image view, the other opens
 * ScanQRCodeActivity. Drawing uses the QRCode builder with fixed content, a size of 200 and the
 * launcher icon as the logo bitmap.
 */
package com.pelredor.six.demo.demo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelredor.six.demo.R;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.zxing.QRCode;

public class DemoQRCodeActivity extends BaseActivity {

    @BindView(R.id.imageView)
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_demo_qrcode;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {

    }


    @OnClick({R.id.create_qrCode, R.id.scan_qrCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.create_qrCode:
                Toast.makeText(mContext, "生成二维码", Toast.LENGTH_SHORT).show();
                // Decodes the launcher icon on every tap and passes it to the builder as the logo.
                Bitmap bit = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                // Builds the code from a fixed content string at size 200 and renders it straight
                // into imageView.
                new QRCode.Builder()
                        .content("wwww.baodasifopasdfk;sadkf;sadf.com")
                        .size(200)
                        .logoBitmap(bit)
                        .into(imageView);
                break;
            case R.id.scan_qrCode:
                Toast.makeText(mContext, "扫描二维码", Toast.LENGTH_SHORT).show();
                // Starts the scanner with a plain intent; no result is read back.
                Intent intent=new Intent(this, ScanQRCodeActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
