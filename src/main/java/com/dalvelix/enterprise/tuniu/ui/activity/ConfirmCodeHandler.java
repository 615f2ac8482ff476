/*
 * Runs on the handler's thread and turns numeric status codes into UI changes on the confirm-code
 * screen: a progress dialog while verifying, toasts for errors, a resend countdown, and a move to
 * the password-change screen on success. It reads and writes the activity's progressDialog, timer,
 * countdown and countdownTask fields, so those hold the shared state between messages.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;

class ConfirmCodeHandler extends Handler {

    final ConfirmCodeActivity activity;

    ConfirmCodeHandler(ConfirmCodeActivity confirmCodeActivity) {
        this.activity = confirmCodeActivity;
    }

    public void handleMessage(Message message) {
        // Any message other than 0 closes and clears an open dialog, so the "verifying" dialog
        // shown by 0 ends once a later result message arrives.
        if (!(message.what == 0 || this.activity.progressDialog == null)) {
            this.activity.progressDialog.dismiss();
            this.activity.progressDialog = null;
        }
        // Message 1 is left out because it starts a new countdown; a null timer means no countdown
        // is running.
        if (message.what != 1 && this.activity.timer == null) {
            this.activity.resendButton.setEnabled(true); // 没有倒计时：重发未成功时可再次重发
        }
        switch (message.what) {
            case 0:
                this.activity.progressDialog = ProgressDialog.show(this.activity, null, "正在验证...");
                return;
            case 1:
                Toast.makeText(this.activity, "邮件已重新发送，请注意查收", Toast.LENGTH_SHORT).show();
                this.activity.codeInput.setText("");
                this.activity.confirmButton.setEnabled(false);
                this.activity.timer = new Timer();
                // The timer first fires after 1000 ms and then every 1000 ms, giving about 30
                // seconds before resend is allowed.
                this.activity.countdown = 30;
                this.activity.countdownTask = new CountdownTask(this.activity);
                this.activity.timer.schedule(this.activity.countdownTask, 1000, 1000);
                return;
            case 2:
                Toast.makeText(this.activity, "请确认网络是否连接", Toast.LENGTH_SHORT).show();
                return;
            case 6:
                Toast.makeText(this.activity, "服务器太忙，请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            case 7:
                Toast.makeText(this.activity, "验证失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            case 8:
                // The label shows the value before the decrement: starting at 30, it reads 30 down
                // to 1, and the tick that leaves countdown at 0 resets the button.
                this.activity.resendButton.setText(this.activity.countdown + "秒后重发");
                this.activity.countdown = this.activity.countdown - 1;
                if (this.activity.countdown > 0) {
                    return;
                }
                this.activity.resendButton.setText("重新发送");
                this.activity.timer.cancel();
                // Clearing the timer lets the check near the top re-enable resend after later
                // failures.
                this.activity.timer = null;
                this.activity.countdownTask = null;
                this.activity.resendButton.setEnabled(true);
                return;
            case 9:
                Intent intent = new Intent(this.activity, ChangePwdWithCodeActivity.class);
                intent.putExtra("loginId", this.activity.email);
                // The code passed on is the current text of the input field.
                intent.putExtra("code", this.activity.codeInput.getText().toString());
                this.activity.startActivity(intent);
                return;
            case 11:
                Toast.makeText(this.activity, "验证码错误", Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
