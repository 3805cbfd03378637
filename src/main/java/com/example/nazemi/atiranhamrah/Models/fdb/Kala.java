/*
 * Holds one goods row keyed by Shka, stored through DBFlow's BaseModel and serializable with
 * Jackson. It lazily attaches two kinds of related record: a ForoshPrice row looked up by the same
 * Shka, and a list of Anb rows filtered by the inventory numbers from App.getSetInfo(). The save
 * and insert overrides write those attached records before the Kala row itself, and pass NaKa
 * through App.replaceChars on the way. Prices and Mojodi are not table columns; the stored columns
 * are the ones laid out in Kala_Table. The picture helpers read the first entry of the
 * semicolon-separated PicUrl.
 */
package com.example.nazemi.atiranhamrah.Models.fdb;

import android.os.Environment;

import com.example.nazemi.atiranhamrah.App;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps Jackson from writing the model adapter that BaseModel exposes as a property.
 */
@JsonIgnoreProperties(value = {"modelAdapter"})
public class Kala extends BaseModel implements Serializable {
    // Primary key: equals, hashCode, the price and stock lookups and every Kala_Table update,
    // delete and exists check go through this value.
    public long Shka;         //کد کالا
    public String NaKa;       //نام کالا
    public String VahSanj;    //واحد سنجش
    public long MohVah;       //تبدیل واحد
    public boolean Active;    //فعال
    public double MaxTaf;     //حداکثر تخفیف
    public String ExpirationDate;//تاریخ انقضاء
    public int GroupRdf;
    public float FinalSalePrice;

    public String Coka;
    public String Bastebandi;
    public double PTax;
    public float PAvarez;
    public String PromotionText;
    public String getPromotionText() {
        return PromotionText;
    }

    public void setPromotionText(String promotionText) {
        PromotionText = promotionText;
    }



    // No-argument constructor that Kala_Table.newInstance uses before loadFromCursor fills the
    // fields.
    public Kala() {
    }
    // Arguments follow the field order; Mojodi, Prices, MojodiJson and PicUrl are left unset.
    public Kala(long Shka, String NaKa, String VahSanj, long MohVah, boolean Active, double MaxTaf, String ExpirationDate, int GroupRdf, float FinalSalePrice, String Coka, String Bastebandi, double PTax, float PAvarez,String PromotionText) {
        this.Shka = Shka;
        this.NaKa = NaKa;
        this.VahSanj = VahSanj;
        this.MohVah = MohVah;
        this.Active = Active;
        this.MaxTaf = MaxTaf;
        this.ExpirationDate = ExpirationDate;
        this.GroupRdf = GroupRdf;
        this.FinalSalePrice = FinalSalePrice;
        this.Coka = Coka;
        this.Bastebandi = Bastebandi;
        this.PTax = PTax;
        this.PAvarez = PAvarez;
        this.PromotionText = PromotionText;
    }

    public void setShka(long shka) {
        Shka = shka;
    }

    public long getShka() {
        return Shka;
    }

    public void setNaKa(String naKa) {
        NaKa = naKa;
    }

    public String getNaKa() {
        return NaKa;
    }

    public void setVahSanj(String vahSanj) {
        VahSanj = vahSanj;
    }

    public String getVahSanj() {
        return VahSanj;
    }

    public void setMohVah(long mohVah) {
        MohVah = mohVah;
    }

    public long getMohVah() {
        return MohVah;
    }

    public void setActive(boolean active) {
        Active = active;
    }

    public boolean getActive() {
        return Active;
    }

    public void setMaxTaf(double maxTaf) {
        MaxTaf = maxTaf;
    }

    public double getMaxTaf() {
        return MaxTaf;
    }

    public void setExpirationDate(String expirationDate) {
        ExpirationDate = expirationDate;
    }

    public String getExpirationDate() {
        return ExpirationDate;
    }

    public void setGroupRdf(int groupRdf) {
        GroupRdf = groupRdf;
    }

    public int getGroupRdf() {
        return GroupRdf;
    }

    public void setFinalSalePrice(float finalSalePrice) {
        FinalSalePrice = finalSalePrice;
    }

    public float getFinalSalePrice() {
        return FinalSalePrice;
    }

    public void setCoka(String coka) {
        Coka = coka;
    }

    public String getCoka() {
        return Coka;
    }

    public void setBastebandi(String bastebandi) {
        Bastebandi = bastebandi;
    }

    public String getBastebandi() {
        return Bastebandi;
    }

    public void setPTax(double pTax) {
        PTax = pTax;
    }

    public double getPTax() {
        return PTax;
    }

    public void setPAvarez(float pAvarez) {
        PAvarez = pAvarez;
    }

    public float getPAvarez() {
        return PAvarez;
    }

    // Stock rows for this item, with no table column of their own. getMojodi or a caller fills the
    // list, and save/insert write it whenever it is non-null.
    public List<Anb> Mojodi;
    // Cached price row; it stays null until getPrices finds a row or setPrices sets one.
    private ForoshPrice Prices;

    // Queries once per instance when a row exists. If no ForoshPrice has this Shka, the result
    // stays null and each later call queries again.
    public ForoshPrice getPrices() {
        if (Prices == null){
            Prices = SQLite.select().from(ForoshPrice.class).where(ForoshPrice_Table.shka.eq(Shka)).querySingle();
        }
        return Prices;
    }

    public void setPrices(ForoshPrice prices) {
        Prices = prices;
    }

    // Excluded from Jackson so that serializing does not trigger the database query; it returns
    // the cached list when one is present.
    @JsonIgnore
    public List<Anb> getMojodi() {
        return getMojodi(false);
    }

    private void filterMojodi(){
        if (Mojodi != null) {
            List<Integer> rdfAnbs = new ArrayList<>();
            SetInfo setInfo = App.getSetInfo();
            if (setInfo != null) {
                String str = setInfo.get_InventoryNum();
                if (str != null) {
                    String[] InvntryStr = str.split("-");
                    for (int i = 0; i < InvntryStr.length; i++) {
                        rdfAnbs.add(Integer.valueOf(InvntryStr[i]));
                    }
                }
            } else {
                rdfAnbs.add(1);
            }
            for (Anb e : Mojodi) {
                for (int rdf : rdfAnbs) {
                    if (e.rdf_anbars != rdf) {
                        Mojodi.remove(e);
                    }
                }
            }
        }
    }

    // Rebuilds the list when none is cached or refresh is true, so a list set by a caller survives
    // until a refresh. Inventory numbers come from InventoryNum split on '-': for "1-3" the query
    // takes the Anb rows with this Shka and rdf_anbars 1 or 3. Without a SetInfo, only inventory 1
    // is used. A part that is not an integer makes Integer.valueOf throw NumberFormatException.
    @JsonIgnore
    public List<Anb> getMojodi(boolean refresh) {
        if (Mojodi == null || refresh){
            List<Integer> rdfAnbs = new ArrayList<>();
            SetInfo setInfo = App.getSetInfo();
            if (setInfo != null) {
                String str = setInfo.get_InventoryNum();
                if (str != null) {
                    String[] InvntryStr = str.split("-");
                    for (int i = 0; i < InvntryStr.length; i++) {
                        rdfAnbs.add(Integer.valueOf(InvntryStr[i]));
                    }
                }
            } else {
                rdfAnbs.add(1);

            }
            Mojodi = SQLite.select().from(Anb.class)
                    .where(Anb_Table.shka.eq(getShka()))
                    .and(Anb_Table.rdf_anbars.in(rdfAnbs))
                    .queryList();

        }
        return Mojodi;
    }



    public boolean isActive() {
        return Active;
    }

    // Stored as a text column while Jackson skips it; nothing in this class writes the Mojodi list
    // into it.
    @JsonIgnore
    public String MojodiJson;


    // Related rows are saved before the item. NaKa is then rewritten in place by App.replaceChars,
    // so both the stored name and the in-memory name carry the replaced value. The returned flag
    // reflects only the Kala row.
    @Override
    public boolean save() {
        if (Mojodi != null){
            for (int i = 0; i <Mojodi.size() ; i++) {
                Mojodi.get(i).save();
            }
        }
        if (Prices!=null){
            Prices.save();
        }
        setNaKa(App.replaceChars(getNaKa()));
        return super.save();
    }
    // Same order as save(), but every write goes through the supplied DatabaseWrapper.
    @Override
    public boolean save(DatabaseWrapper wrapper) {
        if (Mojodi != null){
            for (int i = 0; i <Mojodi.size() ; i++) {
                Mojodi.get(i).save(wrapper);
            }
        }
        if (Prices!=null){
            Prices.save(wrapper);
        }
        setNaKa(App.replaceChars(getNaKa()));
        return super.save(wrapper);
    }

    // Like save(wrapper), but inserts rather than saves the related rows and the item; the
    // returned value comes from the Kala insert alone.
    @Override
    public long insert(DatabaseWrapper wrapper) {
        if (Mojodi != null){
            for (int i = 0; i <Mojodi.size() ; i++) {
                Mojodi.get(i).insert(wrapper);
            }
        }
        if (Prices!=null){
            Prices.insert(wrapper);
        }
        setNaKa(App.replaceChars(getNaKa()));
        return super.insert(wrapper);
    }

    // Semicolon-separated picture names; getFirstPic and getFullPicUri use only the first.
    public String PicUrl;

    // Picks one of five price fields of the ForoshPrice row, so priceN 2 returns getForosh2().
    // When no price row exists, or priceN is outside 1 to 5, 99 is returned.
    @JsonIgnore
    public float getForoshp(int priceN) {
        ForoshPrice foroshPrice = getPrices();
        float fp = 99;
        if (foroshPrice != null) {
            switch (priceN) {
                case 1:
                    fp = foroshPrice.getForosh1();
                    break;
                case 2:
                    fp = foroshPrice.getForosh2();
                    break;
                case 3:
                    fp = foroshPrice.getForosh3();
                    break;
                case 4:
                    fp = foroshPrice.getForosh4();
                    break;
                case 5:
                    fp = foroshPrice.getForosh5();
                    break;
            }
        }
        return fp;
    }

    // Identity rests on the key alone: two instances with equal Shka are equal whatever their
    // other fields. This matches hashCode below, so hash sets and maps treat them as one item.
    @Override
    public boolean equals(Object kl) {
        return kl instanceof Kala && ((Kala)kl).getShka() == getShka();
    }

    @Override
    public int hashCode() {
        return Long.valueOf(getShka()).hashCode();
    }

    public String getFirstPic() {
        if (PicUrl == null)return null;
        // For "a.jpg;b.jpg" this yields "a.jpg"; a value with no semicolon comes back whole.
        String pic=PicUrl.split(";")[0];
        return pic;
    }

    // Joins the external-storage root, App.getMainFolder() and the first picture name. It returns
    // null when PicUrl is null and does not check that the file exists.
    public String getFullPicUri() {
        if (PicUrl == null) return null;

        String folder_main = App.getMainFolder();

        File storageDir = new File(Environment.getExternalStorageDirectory(), folder_main);


        return storageDir.getAbsolutePath()+"/"+getFirstPic();
    }
}
