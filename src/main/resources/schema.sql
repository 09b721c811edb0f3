-- 本服务用到的表，启动时执行，可重复执行

create table if not exists t_data_visite (
    id bigint not null auto_increment primary key,
    data_version varchar(255),
    uri varchar(255),
    servers varchar(255),
    remote_user varchar(255),
    params text,
    status varchar(255),
    body_bytes bigint,
    user_agent varchar(512),
    client_addr varchar(255),
    access_time varchar(255),
    cookie_name varchar(255),
    time_stamp double,
    city varchar(255),
    create_time datetime,
    create_date date,
    import_time datetime,
    md5 varchar(255),
    platform_id int,
    referrer varchar(255),
    page varchar(255),
    page_name varchar(255),
    sign varchar(255),
    ctype int,
    wx_version varchar(255),
    mini_version varchar(255),
    page_params text,
    pay_price text,
    customer_id varchar(255),
    youshu_channel_id int,
    key_en varchar(255),
    key_cn varchar(255),
    ncp_bat varchar(255),
    order_main_no varchar(255),
    invite_id varchar(255),
    balance_amount decimal(12,2),
    card_amount decimal(12,2),
    coupon_amount decimal(12,2),
    freight decimal(12,2),
    order_amount decimal(12,2),
    pay_amount decimal(12,2),
    should_pay_amount decimal(12,2),
    vip_amount decimal(12,2),
    city_close varchar(255),
    cold_no_deliver varchar(255),
    sold_out_pro varchar(255),
    card_pay_show varchar(255)
);

create table if not exists t_data_access_log (
    id int not null auto_increment primary key,
    begin_times datetime,
    end_times datetime,
    create_time datetime
);

create table if not exists t_data_contact (
    id int not null primary key,
    contact_name varchar(255),
    contact_class varchar(255),
    contact_tag varchar(255),
    contact_page varchar(1024),
    scheme varchar(255),
    short_url varchar(255),
    remark varchar(255),
    create_person varchar(255),
    create_time datetime,
    create_source varchar(255),
    send_type varchar(255)
);

create table if not exists t_data_contact_detail (
    id int not null auto_increment primary key,
    create_date date,
    contact_id int,
    contact_name varchar(255),
    pv int,
    uv int,
    addcart_uv int,
    addcart_pv int,
    order_uv int,
    order_count int,
    order_product_count int,
    order_amount decimal(12,2)
);

create table if not exists t_data_hopper (
    id int not null auto_increment primary key,
    hopper_name varchar(255),
    hopper_class varchar(255),
    hopper_filter text,
    contact_id int,
    customer_level int,
    sdate date,
    edate date,
    create_time datetime
);

create table if not exists t_data_hopper_detail (
    id int not null auto_increment primary key,
    hopper_id int,
    hopper_class varchar(255),
    contact_id int,
    customer_level int,
    sdate date,
    edate date,
    num int,
    page varchar(255),
    event varchar(255),
    uv int,
    rate varchar(255),
    type int,
    next_rate varchar(255) default '0',
    field_name varchar(255),
    field_value varchar(255)
);

create table if not exists t_data_mini_visite (
    id int not null auto_increment primary key,
    date date,
    page_path varchar(255),
    page_name varchar(255),
    import_type int,
    scene1 varchar(255),
    scene2 varchar(255),
    scene3 varchar(255),
    uv int,
    uv_bounce_rate decimal(12,4),
    uv_stay_time decimal(12,2),
    pv int,
    pv_bounce_rate decimal(12,4),
    pv_stay_time decimal(12,2),
    youshu_uv int,
    youshu_pv int,
    youshu_stay_time decimal(12,2),
    youshu_share_count int
);

create table if not exists t_data_page (
    id int not null auto_increment primary key,
    page_path varchar(255),
    page_name varchar(255)
);

create table if not exists t_data_page_event (
    id int not null auto_increment primary key,
    page_path varchar(255),
    param_type varchar(255),
    event_cn varchar(255)
);

create table if not exists t_data_page_base (
    id int not null auto_increment primary key,
    field_name varchar(255),
    field_cn varchar(255),
    status int
);

create table if not exists t_order_detail (
    id varchar(64) not null primary key,
    customer_id varchar(255),
    create_time datetime
);

create table if not exists t_customer_product (
    id bigint not null auto_increment primary key,
    mobile varchar(255),
    product_type varchar(255)
);
