/*
 * Holds one server message as a DBFlow row, with its read state worked out from ReadDate. read()
 * asks the server to mark a message read; on a valid answer it stores the returned read time,
 * saves the row and then passes the answer to the caller. MessageHolder fills one list row from a
 * message, shows or hides the read controls from isRead(), and wires its button to read().
 */
package com.example.nazemi.atiranhamrah.Models.fdb;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.nazemi.atiranhamrah.R;
import com.example.nazemi.atiranhamrah.server.AtiranResult;
import com.example.nazemi.atiranhamrah.server.OnServerResult;
import com.example.nazemi.atiranhamrah.server.ServerMethods;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.raizlabs.android.dbflow.structure.BaseModel;

import ir.atitec.everythingmanager.adapter.listview.MyViewHolder;
import ir.atitec.everythingmanager.manager.FontManager;

public class Message extends BaseModel {

    int Id;
    int VisitorId;

    public int getIsImportant() {
        return isImportant;
    }

    public void setIsImportant(int isImportant) {
        this.isImportant = isImportant;
    }

    int isImportant;
    String Description;
    String CreateDate;
    String Title;
    /**
     * Kept out of Jackson's JSON mapping.
     */
    @JsonIgnore
    boolean isRead;

    public int getVisitorId() {
        return VisitorId;
    }

    public void setVisitorId(int visitorId) {
        VisitorId = visitorId;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public boolean isRead() {
        // A message counts as read when ReadDate is set and longer than two characters, so null,
        // empty or very short values all mean unread.
        return (ReadDate != null && ReadDate.length() > 2);
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    String CreateTime;

    public String getCreateTime() {
        // Returns the piece after the first space, stopping at any later space; for "X 10:30" it
        // gives "10:30". CreateTime must be non-null and contain a space.
        return CreateTime.split(" ")[1];
    }

    public void setCreateTime(String createTime) {
        this.CreateTime = createTime;
    }

    String ReadDate;

    public String getReadDate() {
        return ReadDate;
    }

    public void setReadDate(String readDate) {
        ReadDate = readDate;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    int Status;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }


    /**
     * Control passes through the server callback: the caller's result is notified only after the
     * local update, so it sees the saved read state.
     */
    public static void read(final Message m, final OnServerResult result) {

        ServerMethods.ReadMessage(m.Id, new OnServerResult<String>() {
            @Override
            public void onResult(AtiranResult<String> data) {
                // Only a non-null, valid answer updates the message; its Result becomes ReadDate,
                // which is what makes isRead() return true after the save.
                if (data != null && data.isValid()) {
                    m.setReadDate(data.Result);
                    m.setRead(true);
                    m.save();
                }
                // The caller is notified on every result, valid or not, including a null one.
                result.onResult(data);
            }

            @Override
            public void onFail(ResponseStatus rs) {
                // The default failure handling runs before the caller's onFail.
                super.onFail(rs);
                result.onFail(rs);
            }
        });

    }

    public static class MessageHolder extends MyViewHolder<Message> {

        TextView date;
        TextView desc;
        TextView important;
        TextView title;
        Button readButton;

        public MessageHolder(final Context context, View view, ArrayAdapter<Message> adapter) {
            super(context, view, adapter);
        }

        @Override
        public void fill(final Message message, int i) {

            // Views are looked up from the row's view on each fill rather than kept from the
            // constructor.
            View v = getView();
            date = (TextView) v.findViewById(R.id.createDate);
            readButton = (Button) v.findViewById(R.id.readButton);
            important = (TextView) v.findViewById(R.id.isImportant);
            desc = (TextView) v.findViewById(R.id.description);
            title = (TextView) v.findViewById(R.id.title);
            date.setText(message.getCreateDate());
            desc.setText(message.getDescription());
            title.setText(message.getTitle());
            // Unread rows show the importance marker and the read button. Read rows hide the button completely
            // and make the marker INVISIBLE, so it still keeps its layout space.
            if (!message.isRead()) {
                important.setVisibility(View.VISIBLE);
                readButton.setVisibility(View.VISIBLE);
            } else {
                readButton.setVisibility(View.GONE);
                important.setVisibility(View.INVISIBLE);
            }
            // A new listener is set on every fill, replacing the one for whichever message this
            // row showed before.
            readButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Message.read(message, new OnServerResult() {
                        @Override
                        public void onResult(AtiranResult data) {
                            // The button is hidden as soon as onResult arrives, without checking
                            // whether the answer was valid.
                            readButton.setVisibility(View.GONE);
                        }
                    });
                }
            });
            // The app's typeface is applied to the row's views after the text is set.
            FontManager.instance().setTypeface(v);

        }

    }

}
