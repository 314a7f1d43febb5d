/*
 * Holds the outer reply of a shop request: a status code and status text, both kept as strings,
 * plus a Data payload. toString embeds the payload through Data's own toString.
 */
package com.elvetor.goldenfarm.main.promotion.model.shop_response;

public class ShopResponse
{
    private String status_code;

    private Data data;

    private String status_txt;

    public Data getData ()
    {
        return data;
    }

    public String getStatus_code ()
    {
        return status_code;
    }

    public String getStatus_txt ()
    {
        return status_txt;
    }

    public void setData (Data data)
    {
        this.data = data;
    }

    public void setStatus_code (String status_code)
    {
        this.status_code = status_code;
    }

    public void setStatus_txt (String status_txt)
    {
        this.status_txt = status_txt;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [status_code = "+status_code+", data = "+data+", status_txt = "+status_txt+"]";
    }
}
